/*
 * One timed effect on a living entity: its kind, the ticks left and its strength. An entity's
 * effects sit in the activeEffects list of its SHEntityData. add keeps one entry per kind and
 * re-sorts the list so the strongest comes first. toBytes and fromBytes turn an effect into five
 * bytes and back: a short id, a short duration and a byte amplifier.
 */
package com.selvivo.heroes.common.data.effect;

import com.selvivo.heroes.common.data.SHEntityData;

import io.netty.buffer.ByteBuf;

import java.util.Collections;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * A status effect on an entity: its kind, the ticks left, and its strength. The longest duration
 * (32767) never runs out.
 */
public class StatusEffect implements Comparable<StatusEffect>
{
    /**
     * This is the largest value a short holds, which matches toBytes writing the duration as a
     * short.
     */
    public static final int MAX_DURATION = Short.MAX_VALUE;

    public final StatEffect effect;
    public int duration;
    public final int amplifier;

    public StatusEffect(StatEffect effect, int duration, int amplifier)
    {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public boolean isMaxDuration()
    {
        // The test is >=, so any duration at or above 32767 counts as one that never runs out.
        return duration >= MAX_DURATION;
    }

    public static List<StatusEffect> get(Entity entity)
    {
        // An entity that is not living gets an immutable empty list, so only living entities can
        // be given effects. add takes only an EntityLivingBase.
        return entity instanceof EntityLivingBase ? SHEntityData.getData((EntityLivingBase) entity).activeEffects : Collections.emptyList();
    }

    public static StatusEffect get(Entity entity, StatEffect effect)
    {
        // This returns the first match. When entries only come in through add there is at most one
        // of each kind.
        for (StatusEffect status : get(entity))
        {
            if (status.effect == effect)
            {
                return status;
            }
        }
        return null;
    }

    public static boolean has(Entity entity, StatEffect effect)
    {
        return get(entity, effect) != null;
    }

    /**
     * Gives the entity the effect, in place of one of the same kind it has.
     */
    public static void add(EntityLivingBase entity, StatEffect effect, int duration, int amplifier)
    {
        List<StatusEffect> list = get(entity);
        // Removing before adding means a new effect replaces one of the same kind rather than
        // sitting beside it, even when the new one is weaker.
        list.removeIf(t -> t.effect == effect);
        list.add(new StatusEffect(effect, duration, amplifier));
        // Sorting after each add keeps the order of compareTo. For example, amplifier 2 with 10
        // ticks comes before amplifier 1 with 200 ticks.
        Collections.sort(list);
    }

    public void toBytes(ByteBuf buf)
    {
        buf.writeShort(StatEffect.getIdFromEffect(effect));
        buf.writeShort(duration);
        // The amplifier must fit a signed byte and the duration a short, or they read back
        // changed. For example, amplifier 200 reads back as -56.
        buf.writeByte(amplifier);
    }

    public static StatusEffect fromBytes(ByteBuf buf)
    {
        StatEffect effect = StatEffect.getEffectFromId(buf.readShort());
        int duration = buf.readShort();
        int amplifier = buf.readByte();
        // An unknown id gives null, but all five bytes have already been read, so the buffer is
        // still in place for whatever follows.
        return effect != null ? new StatusEffect(effect, duration, amplifier) : null;
    }

    /**
     * The stronger effect first, then the longer one.
     */
    @Override
    public int compareTo(StatusEffect o)
    {
        // The arguments are swapped so the order is descending. With equal amplifiers, a duration
        // of 100 sorts before 40. Equal amplifier and duration give 0.
        return amplifier != o.amplifier ? Integer.compare(o.amplifier, amplifier) : Integer.compare(o.duration, duration);
    }
}
