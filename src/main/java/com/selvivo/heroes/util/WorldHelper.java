package com.selvivo.heroes.util;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.world.ModDimensions;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * What the worlds that entities are in are like for them.
 */
public class WorldHelper
{
    /**
     * Whether there is air to breathe where the entity is: everywhere but on the moon.
     */
    public static boolean hasAtmosphere(Entity entity)
    {
        // Only the moon's dimension id counts as airless; every other id has air.
        return entity.field_71093_bK != ModDimensions.MOON_ID;
    }

    /**
     * Whether the entity's hero breathes without air, which a hero says by a function
     * "canBreatheInSpace".
     */
    public static boolean canBreatheInSpace(EntityLivingBase entity, Hero hero)
    {
        // A null hero never breathes without air.
        return hero != null && hero.getFuncBoolean(entity, "canBreatheInSpace", false);
    }

    /**
     * How much of its fall the world takes off the entity each tick, beyond the game's own gravity;
     * the worlds of the build take none.
     */
    public static float getExtraGravity(Entity entity)
    {
        return 0;
    }
}
