package com.selvivo.heroes.common;

import java.util.function.DoubleSupplier;

import net.minecraft.entity.Entity;

/**
 * A point whose coordinates are read each time they are asked for, such as the position of an
 * entity as it moves.
 */
public class Vec3Container
{
    /**
     * Each supplier is called on every read; nothing is cached.
     */
    private final DoubleSupplier x, y, z;

    public Vec3Container(DoubleSupplier x, DoubleSupplier y, DoubleSupplier z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The entity's position, wherever it is.
     */
    public static Vec3Container wrap(Entity entity)
    {
        // The lambdas keep the entity and read its fields at each call, so the point follows the
        // entity as it moves.
        return new Vec3Container(() -> entity.field_70165_t, () -> entity.field_70163_u, () -> entity.field_70161_v);
    }

    public double x()
    {
        return x.getAsDouble();
    }

    public double y()
    {
        return y.getAsDouble();
    }

    public double z()
    {
        return z.getAsDouble();
    }
}
