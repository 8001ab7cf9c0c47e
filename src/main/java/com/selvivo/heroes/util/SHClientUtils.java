package com.selvivo.heroes.util;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.player.IDisplayStandEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

/**
 * Client helpers.
 */
public class SHClientUtils
{
    /**
     * Rebuilds the world's chunk renderers, so blocks show or hide as the player's state changed.
     */
    public static void reloadRenderers()
    {
        Minecraft.func_71410_x().field_71438_f.func_72712_a();
    }

    /**
     * How far the entity moved in its last tick.
     */
    public static Vec3 getMotion(Entity entity)
    {
        // Measured from two positions, so an entity that did not move gives zero, whatever
        // getCurrMotion says.
        return Vec3.func_72443_a(entity.field_70165_t - entity.field_70169_q, entity.field_70163_u - entity.field_70167_r, entity.field_70161_v - entity.field_70166_s);
    }

    /**
     * The entity's motion now.
     */
    public static Vec3 getCurrMotion(Entity entity)
    {
        return Vec3.func_72443_a(entity.field_70159_w, entity.field_70181_x, entity.field_70179_y);
    }

    /**
     * The web swing timer at the render tick.
     */
    public static float getWebSwingTimer(Entity entity)
    {
        return Vars.WEB_SWINGING_TIMER.interpolate(entity).floatValue();
    }

    /**
     * Whether the entity only stands in for a wearer, on a display or in an item's render, and does not move.
     */
    public static boolean isInanimate(Entity entity)
    {
        // Only the IDisplayStandEntity type is tested.
        return entity instanceof IDisplayStandEntity;
    }

    /**
     * How high the entity's eyes are above its feet at the scale: a player's 1.62 at a scale of 1,
     * any other entity's own.
     */
    public static float getDefaultEyeHeight(EntityLivingBase entity, float scale)
    {
        // A player's height scales: 3.24 at a scale of 2. Other entities give their own height
        // whatever the scale.
        return entity instanceof EntityPlayer ? 1.62F * scale : entity.func_70047_e();
    }
}
