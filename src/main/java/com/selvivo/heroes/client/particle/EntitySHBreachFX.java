package com.selvivo.heroes.client.particle;

import com.selvivo.heroes.client.json.cloud.ParticleColor;
import com.selvivo.heroes.common.Vec3Container;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.world.World;

/**
 * A spark of a breach in space, in one of the colours picked at random: it keeps its offset from
 * the point of the breach, which may move, for its age.
 */
public class EntitySHBreachFX extends EntityFX
{
    private final Vec3Container pos;
    private final double offsetX, offsetY, offsetZ;

    public EntitySHBreachFX(World world, Vec3Container pos, ParticleColor[] colors, double offsetX, double offsetY, double offsetZ, float scale)
    {
        // Starts at the breach plus offset, with no motion.
        super(world, pos.x() + offsetX, pos.y() + offsetY, pos.z() + offsetZ, 0, 0, 0);
        this.pos = pos;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        // Lives 10 ticks.
        field_70547_e = 10;
        func_70541_f(scale);

        // With no colours, the default colour stays.
        if (colors.length > 0)
        {
            // Math.random() is below 1, so the index is always in range.
            ParticleColor color = colors[(int) (Math.random() * colors.length)];
            func_70538_b(color.red, color.green, color.blue);
        }
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        // After the base tick moves and ages it, this sets it back to the breach plus offset, so
        // it follows a moving breach.
        func_70107_b(pos.x() + offsetX, pos.y() + offsetY, pos.z() + offsetZ);
    }
}
