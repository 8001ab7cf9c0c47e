package com.selvivo.heroes.client.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EntityFX;

/**
 * Spawns the mod's particles on the client.
 */
public class SHParticlesClient
{
    /**
     * Makes a particle of that type in the client's world, adds it to the client's particles and
     * gives it.
     */
    public static EntityFX spawnParticleClient(SHParticleType type, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        Minecraft mc = Minecraft.func_71410_x();
        EntityFX particle = type.constructor.instantiate(mc.field_71441_e, x, y, z, motionX, motionY, motionZ);
        mc.field_71452_i.func_78873_a(particle);
        return particle;
    }

    /**
     * Adds the particle when the client's player is within the range of it.
     */
    public static void spawnParticleClient(EntityFX particle, double range)
    {
        Minecraft mc = Minecraft.func_71410_x();

        // Compares squared distances, so no root is taken: range 16 tests against 256. With no
        // client player, nothing is added.
        if (mc.field_71439_g != null && mc.field_71439_g.func_70068_e(particle) < range * range)
        {
            mc.field_71452_i.func_78873_a(particle);
        }
    }

    /**
     * Adds a particle to the client's particles and gives it.
     */
    public static EntityFX spawnParticleClient(EntityFX particle)
    {
        // No range check.
        Minecraft.func_71410_x().field_71452_i.func_78873_a(particle);
        return particle;
    }
}
