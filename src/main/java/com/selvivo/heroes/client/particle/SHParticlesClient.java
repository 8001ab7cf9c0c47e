package com.selvivo.heroes.client.particle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.EntityFX;

/**
 * Spawns the mod's particles on the client.
 */
@SideOnly(Side.CLIENT)
public class SHParticlesClient
{
    /**
     * Adds the particle when the client's player is within the range of it.
     */
    public static void spawnParticleClient(EntityFX particle, double range)
    {
        Minecraft mc = Minecraft.func_71410_x();

        if (mc.field_71439_g != null && mc.field_71439_g.func_70068_e(particle) < range * range)
        {
            mc.field_71452_i.func_78873_a(particle);
        }
    }
}
