package com.selvivo.heroes.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * Sums and scalings of vectors, and the entities around a point.
 */
public class VectorHelper
{
    public static Vec3 add(Vec3 a, Vec3 b)
    {
        return Vec3.func_72443_a(a.field_72450_a + b.field_72450_a, a.field_72448_b + b.field_72448_b, a.field_72449_c + b.field_72449_c);
    }

    public static Vec3 multiply(Vec3 vec, double d)
    {
        return Vec3.func_72443_a(vec.field_72450_a * d, vec.field_72448_b * d, vec.field_72449_c * d);
    }

    /**
     * The middle of the entity's box.
     */
    public static Vec3 centerOf(Entity entity)
    {
        AxisAlignedBB box = entity.field_70121_D;
        return Vec3.func_72443_a((box.field_72340_a + box.field_72336_d) / 2, (box.field_72338_b + box.field_72337_e) / 2, (box.field_72339_c + box.field_72334_f) / 2);
    }

    /**
     * The box between two points.
     */
    public static AxisAlignedBB aabb(Vec3 a, Vec3 b)
    {
        return AxisAlignedBB.func_72330_a(Math.min(a.field_72450_a, b.field_72450_a), Math.min(a.field_72448_b, b.field_72448_b), Math.min(a.field_72449_c, b.field_72449_c), Math.max(a.field_72450_a, b.field_72450_a), Math.max(a.field_72448_b, b.field_72448_b), Math.max(a.field_72449_c, b.field_72449_c));
    }

    /**
     * The entities of the class whose middle is within the radius of the point.
     */
    public static <T extends Entity> List<T> getEntitiesNear(Class<T> type, World world, double x, double y, double z, double radius)
    {
        List<T> list = new ArrayList<>();
        Vec3 point = Vec3.func_72443_a(x, y, z);

        for (Object entity : world.func_72872_a(type, AxisAlignedBB.func_72330_a(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius)))
        {
            if (centerOf((Entity) entity).func_72438_d(point) <= radius)
            {
                list.add(type.cast(entity));
            }
        }
        return list;
    }

    public static Vec3 copy(Vec3 vec)
    {
        return Vec3.func_72443_a(vec.field_72450_a, vec.field_72448_b, vec.field_72449_c);
    }

    /**
     * The point at the offset from the entity's eyes, turned as the entity looks: x to its left,
     * y up and z ahead.
     */
    public static Vec3 getOffsetCoords(Entity entity, double x, double y, double z)
    {
        double yaw = Math.toRadians(entity.field_70177_z);
        double pitch = Math.toRadians(entity.field_70125_A);
        double y1 = y * Math.cos(pitch) - z * Math.sin(pitch);
        double z1 = z * Math.cos(pitch) + y * Math.sin(pitch);
        return Vec3.func_72443_a(entity.field_70165_t + x * Math.cos(yaw) - z1 * Math.sin(yaw), entity.field_70163_u + entity.func_70047_e() + y1, entity.field_70161_v + z1 * Math.cos(yaw) + x * Math.sin(yaw));
    }
}
