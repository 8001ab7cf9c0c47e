/*
 * Tracks one playing animation: update advances its tick count and timer once per tick and reports
 * when the entry is done, while getTimer and getProgress give values between ticks for rendering.
 * An entry may carry a next entry, which is queued into its AnimationState when this one finishes
 * as the top entry. The static methods save entries, with their next chains, to NBT and to bytes.
 */
package com.selvivo.heroes.client.json.animation;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;

public class AnimationEntry
{
    @SideOnly(Side.CLIENT)
    public BodyAnimation currentAnimation;

    public final Animation anim;
    public final AnimationEntry next;

    public final int maxTicks;
    public float timer, prevTimer;
    public int ticks;

    private boolean hasStopped;
    boolean isTop;
    AnimationState state;

    public AnimationEntry(Animation anim, int maxTicks, AnimationEntry next)
    {
        this.anim = anim;
        this.next = next;
        this.maxTicks = maxTicks;
    }

    public AnimationEntry(Animation anim, int maxTicks)
    {
        this(anim, maxTicks, null);
    }

    public void stop()
    {
        hasStopped = true;
    }

    /**
     * Returns true when the entry should be removed; prevTimer is saved first so getTimer can
     * interpolate between the last two values.
     */
    public boolean update(Entity entity)
    {
        prevTimer = timer;

        if (!hasStopped && anim.behavior.predicate != null && !anim.behavior.predicate.test(entity))
        {
            hasStopped = true;
        }

        if (hasStopped)
        {
            if (!anim.behavior.persist || timer <= 0.0F)
            {
                return finish();
            }

            if (timer > 0.0F)
            {
                // A stopped persist entry fades out: with maxTicks 10, a timer of 1.0 drops by 0.1
                // each update, reaches 0 after ten updates and is removed on the next one.
                timer = Math.max(timer - 1.0F / maxTicks, 0.0F);
            }
        }
        else if (anim.behavior.override != null)
        {
            timer = anim.behavior.override.apply(entity);
        }
        else
        {
            timer = Math.min((float) ticks / (float) maxTicks, 1.0F);
        }

        if (ticks <= maxTicks)
        {
            // Ticks stop counting at maxTicks + 1. With maxTicks 10, a non-persist entry reaches
            // timer 1.0 on its 11th update and is removed in that same update; a persist entry
            // holds there until it is stopped.
            if (++ticks > maxTicks && !anim.behavior.persist)
            {
                return finish();
            }
        }

        return false;
    }

    private boolean finish()
    {
        // Only the top entry starts its next, so an entry pushed down by a newer add drops its
        // chain.
        if (isTop && next != null)
        {
            state.queue(next);
        }
        return true;
    }

    @SideOnly(Side.CLIENT)
    public float getTimer(Entity entity)
    {
        return anim.behavior.modifier.apply(entity, SHRenderHelper.interpolate(timer, prevTimer));
    }

    @SideOnly(Side.CLIENT)
    public float getProgress()
    {
        return ticks < maxTicks ? (ticks + FiskHeroes.proxy.getRenderTick()) / maxTicks : 1.0F;
    }

    @Override
    public String toString()
    {
        return "AnimationEntry [anim=" + anim + ", next=" + next + ", maxTicks=" + maxTicks + ", ticks=" + ticks + ", hasStopped=" + hasStopped + ", isTop=" + isTop + "]";
    }

    public static AnimationEntry readFromNBT(NBTTagCompound nbt)
    {
        // floorMod keeps the stored ordinal in range: with 15 constants, 17 picks index 2 and -1
        // picks index 14.
        Animation anim = Animation.values()[Math.floorMod(nbt.func_74762_e("Animation"), Animation.values().length)];
        AnimationEntry next = nbt.func_150297_b("Next", 10) ? readFromNBT(nbt.func_74775_l("Next")) : null;

        AnimationEntry e = new AnimationEntry(anim, nbt.func_74762_e("MaxTicks"), next);

        // Persist entries resume in their held end state; the next entry restarts from zero even
        // if its own read gave it that state.
        if (anim.behavior.persist)
        {
            e.ticks = e.maxTicks;
            e.prevTimer = 1.0F;
            e.timer = 1.0F;
        }

        if (next != null)
        {
            next.ticks = 0;
            next.prevTimer = 0.0F;
            next.timer = 0.0F;
        }

        return e;
    }

    public static NBTTagCompound writeToNBT(AnimationEntry e)
    {
        if (e != null)
        {
            NBTTagCompound nbt = new NBTTagCompound();
            nbt.func_74768_a("MaxTicks", e.maxTicks);

            if (e.anim != null)
            {
                nbt.func_74768_a("Animation", e.anim.ordinal());
            }

            if (e.next != null)
            {
                nbt.func_74782_a("Next", writeToNBT(e.next));
            }

            return nbt;
        }

        return null;
    }

    /**
     * Writes a flag, the ordinal, the next chain unless the animation persists, then maxTicks and
     * ticks cut to their low 8 bits, so maxTicks 300 is sent as 44.
     */
    public static void toBytes(AnimationEntry e, ByteBuf buf)
    {
        buf.writeBoolean(e != null && e.anim != null);

        if (e != null && e.anim != null)
        {
            buf.writeByte(e.anim.ordinal());

            if (!e.anim.behavior.persist)
            {
                toBytes(e.next, buf);
            }

            buf.writeByte(e.maxTicks & 255);
            buf.writeByte(e.ticks & 255);
        }
    }

    public static AnimationEntry fromBytes(ByteBuf buf)
    {
        Deque<Animation> anims = new ArrayDeque<>();
        Animation[] values = Animation.values();

        while (buf.readBoolean())
        {
            int ordinal = buf.readByte() & 255;

            if (ordinal >= values.length)
            {
                return null;
            }

            Animation anim = values[ordinal];
            anims.push(anim);

            if (anim.behavior.persist)
            {
                break;
            }
        }

        AnimationEntry next = null;

        // Ordinals were pushed on a stack, so the innermost entry takes the first byte pair: for A
        // then B, B is built first, then A with next B.
        while (!anims.isEmpty())
        {
            int maxTimer = buf.readByte() & 255;

            AnimationEntry e = new AnimationEntry(anims.pop(), maxTimer, next);
            e.ticks = buf.readByte() & 255;
            next = e;
        }

        return next;
    }
}
