/*
 * Keeps two kinds of gun effect: shared camera recoil and shake for the local view, and per-entity
 * recoil and muzzle-flash timers. The per-entity timers are held in a WeakHashMap, so an entity's
 * entry can be dropped once nothing else references the entity. shake and shoot add to these
 * values, update decays them and saves the previous values, and rotateCamera and the timer getters
 * interpolate between current and previous values for rendering.
 */
package com.selvivo.heroes.client;

import com.selvivo.heroes.client.json.animation.GLProxy;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

public class GunEffectManager
{
    private static final WeakHashMap<Entity, GunEffectTimers> EFFECT_MAP = new WeakHashMap<>();

    private static float recoil;
    private static float prevRecoil;
    private static float shake;
    private static float prevShake;

    @SideOnly(Side.CLIENT)
    public static void rotateCamera(GLProxy gl, float partialTicks)
    {
        // The camera effect is applied only when this game option is 0.
        if (Minecraft.func_71410_x().field_71474_y.field_74320_O == 0)
        {
            float shakeValue = SHRenderHelper.interpolate(shake, prevShake);
            float recoilValue = SHRenderHelper.interpolate(recoil, prevRecoil);
            float scope = Vars.SCOPE_TIMER.interpolate(Minecraft.func_71410_x().field_71439_g, partialTicks).floatValue();

            // A scope timer of 1 removes the shake completely and cuts recoil to 60 percent.
            gl.rotate(-shakeValue * 0.25F * (1F - scope), 0, 0, 1);
            gl.rotate(shakeValue * 0.25F * (1F - scope), 0, 1, 0);
            gl.rotate(-recoilValue * 1.5F * (1F - scope * 0.4F), 1, 0, 0);
        }
    }

    public static void update()
    {
        prevRecoil = recoil;
        prevShake = shake;

        // Each update halves the value: a recoil of 4 becomes 2, then 1.
        recoil *= 0.5F;
        shake *= 0.5F;

        EFFECT_MAP.values().forEach(timers -> timers.update());
    }

    public static void shake(int ordinal, float amount)
    {
        recoil += amount;
        // Ordinal 0 pushes shake negative and ordinal 1 positive; amount 2 with ordinal 0 adds 2
        // to recoil and -2 to shake.
        shake += amount * (ordinal * 2 - 1);
    }

    /**
     * Creates the timers on first request, so any entity passed here gets an entry in the map.
     */
    public static GunEffectTimers getTimers(Entity entity)
    {
        return EFFECT_MAP.computeIfAbsent(entity, key -> new GunEffectTimers());
    }

    public static void shoot(Entity entity, int ordinal, float amount)
    {
        GunEffectTimers t = getTimers(entity);
        t.addRecoil(entity, ordinal, amount);
        t.addFlash(entity, ordinal);
    }

    public static class GunEffectTimers
    {
        /**
         * Holds two slots per side: index side*2 is the current recoil and side*2+1 the previous
         * one, used for interpolation; flash holds one countdown per side. Only side indices 0 and
         * 1 fit these arrays.
         */
        private float[] recoil = new float[4];
        private int[] flash = new int[2];

        private GunEffectTimers()
        {
        }

        private void update()
        {
            for (int i = 0; i < 2; i++)
            {
                // The previous value is saved before decaying, so interpolation runs from the old
                // value to the new one; a recoil of 1 becomes 0.35.
                recoil[i * 2 + 1] = recoil[i * 2];
                recoil[i * 2] *= 0.35F;

                if (flash[i] > 0)
                {
                    flash[i]--;
                }
            }
        }

        public void addRecoil(Entity entity, int ordinal, float amount)
        {
            recoil[ordinal * 2] += amount;
        }

        public float getRecoil(Entity entity, SplitShort side)
        {
            return SHRenderHelper.interpolate(recoil[side.ordinal() * 2], recoil[side.ordinal() * 2 + 1]);
        }

        public void addFlash(Entity entity, int ordinal)
        {
            // Each update counts the flash down by one from this value, so it lasts three updates.
            flash[ordinal] = 3;
        }

        public float getFlash(Entity entity, SplitShort side)
        {
            int i = flash[side.ordinal()];

            // Fades across the countdown: a count of 3 with renderTick 0.5 returns about 0.83.
            return i > 0 ? (i - ClientRenderHandler.renderTick) / 3F : 0;
        }
    }
}
