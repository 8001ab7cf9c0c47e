package com.selvivo.heroes.common.hero.speedster;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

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

    /**
     * Whether every player of the world is in slow motion.
     */
    public static boolean areAllPlayersSlowMotion(World world)
    {
        for (Object player : world.field_73010_i)
        {
            if (!Vars.SLOW_MOTION.get((Entity) player))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the player runs on a treadmill, which moves its legs.
     */
    public static boolean isOnTreadmill(EntityPlayer player)
    {
        return Vars.TREADMILL_LIMB_FACTOR.get(player) > 0;
    }
}
