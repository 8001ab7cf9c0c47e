package com.selvivo.heroes.common.hero.speedster;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Speedster rules.
 */
public class SpeedsterHelper
{
    public static boolean hasSuperSpeed(Entity entity)
    {
        return entity instanceof EntityLivingBase && Modifier.SUPER_SPEED.test((EntityLivingBase) entity);
    }

    /**
     * The highest speed the player may pick: the default speed, plus one for each speed experience
     * level gained.
     */
    public static int getMaxSpeedSetting(EntityPlayer player)
    {
        return Vars.SPEED.getDefault() + Vars.SPEED_EXPERIENCE_LEVEL.get(player);
    }
}
