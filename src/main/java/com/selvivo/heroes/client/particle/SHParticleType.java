package com.selvivo.heroes.client.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EntityFX;

/**
 * The mod's kinds of particle, which the client spawns near its player.
 */
public enum SHParticleType
{
    /**
     * A flame that burns out quickly.
     */
    SHORT_FLAME(1.0F, 0.6F, 0.1F, 5);

    private final float red;
    private final float green;
    private final float blue;
    private final int maxAge;

    private SHParticleType(float red, float green, float blue, int maxAge)
    {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.maxAge = maxAge;
    }

    public void spawn(double x, double y, double z, double vx, double vy, double vz)
    {
        EntityFX particle = new EntityFX(Minecraft.func_71410_x().field_71441_e, x, y, z, vx, vy, vz)
        {
            {
                field_70547_e = maxAge;
            }
        };
        particle.func_70538_b(red, green, blue);
        SHParticlesClient.spawnParticleClient(particle, 16);
    }
}
