package com.selvivo.heroes.client.particle;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.world.World;

/**
 * Makes a particle at a position with a motion.
 */
@FunctionalInterface
public interface ParticleConstructor
{
    /**
     * Same arguments as the EntityFX constructor, so that constructor fits as a reference.
     */
    EntityFX instantiate(World world, double x, double y, double z, double motionX, double motionY, double motionZ);
}
