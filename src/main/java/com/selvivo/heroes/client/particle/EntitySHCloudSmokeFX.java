package com.selvivo.heroes.client.particle;

import com.selvivo.heroes.client.json.cloud.ParticleColor;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.world.World;

/**
 * A puff of a particle cloud, in one of the cloud's colours picked at random.
 */
public class EntitySHCloudSmokeFX extends EntityFX
{
    public EntitySHCloudSmokeFX(World world, ParticleColor[] colors, double x, double y, double z, double motionX, double motionY, double motionZ)
    {
        super(world, x, y, z, motionX, motionY, motionZ);

        // A null or empty colours array keeps the default colour; the random index is always in
        // range.
        if (colors != null && colors.length > 0)
        {
            ParticleColor color = colors[(int) (Math.random() * colors.length)];
            func_70538_b(color.red, color.green, color.blue);
        }
    }
}
