package com.selvivo.heroes.client.particle;

import net.minecraft.client.particle.EntityFX;

/**
 * The mod's own particles, by the names that pack files use. An RGB particle takes its colour from
 * its motion, so its motion is not turned with the entity.
 */
public enum SHParticleType
{
    /**
     * Neither is RGB, so their motion is a real motion that may be turned with the entity.
     */
    SHADOW_SMOKE(false, EntityFX::new),
    SHORT_FLAME(false, EntityFX::new);

    public final boolean isRGB;
    final ParticleConstructor constructor;

    SHParticleType(boolean isRGB, ParticleConstructor constructor)
    {
        this.isRGB = isRGB;
        this.constructor = constructor;
    }

    /**
     * Spawns one of these in the client's world.
     */
    public void spawn(double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        // Added to the client's particles with no range check.
        SHParticlesClient.spawnParticleClient(this, x, y, z, motionX, motionY, motionZ);
    }
}
