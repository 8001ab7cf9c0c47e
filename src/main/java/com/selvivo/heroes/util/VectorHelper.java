package com.selvivo.heroes.util;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3f;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * Vector helpers; they give new vectors and leave their arguments as they are. Also the entities around a point.
 */
public class VectorHelper
{
    public static Vec3 create(float[] values)
    {
        return Vec3.func_72443_a(values[0], values[1], values[2]);
    }

    public static Vec3 copy(Vec3 vec)
    {
        return Vec3.func_72443_a(vec.field_72450_a, vec.field_72448_b, vec.field_72449_c);
    }

    public static Vec3 add(Vec3 a, Vec3 b)
    {
        return Vec3.func_72443_a(a.field_72450_a + b.field_72450_a, a.field_72448_b + b.field_72448_b, a.field_72449_c + b.field_72449_c);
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

        // The cube is searched first, then trimmed to a sphere by centre distance. Any entity
        // whose centre is within the radius has a box touching the cube, so the search misses
        // none.
        for (Object entity : world.func_72872_a(type, AxisAlignedBB.func_72330_a(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius)))
        {
            if (centerOf((Entity) entity).func_72438_d(point) <= radius)
            {
                list.add(type.cast(entity));
            }
        }
        return list;
    }

    public static Vec3 multiply(Vec3 vec, double factor)
    {
        return Vec3.func_72443_a(vec.field_72450_a * factor, vec.field_72448_b * factor, vec.field_72449_c * factor);
    }

    /**
     * The entity's position between its last tick and this one.
     */
    public static Vec3 getPosition(Entity entity, float partialTicks)
    {
        return Vec3.func_72443_a(FiskServerUtils.interpolate(entity.field_70169_q, entity.field_70165_t, partialTicks), FiskServerUtils.interpolate(entity.field_70167_r, entity.field_70163_u, partialTicks), FiskServerUtils.interpolate(entity.field_70166_s, entity.field_70161_v, partialTicks));
    }

    /**
     * How far above its position the entity's eyes are: its eye height (a player's is 1.62 at the standing height
     * of 1.8) less the offset that its position already has.
     */
    public static double getOffset(Entity entity)
    {
        // A player's eye height is scaled with its height. For example, a player 0.9 tall gets
        // 1.62 * 0.9 / 1.8 = 0.81.
        float eyeHeight = entity instanceof EntityPlayer ? 1.62F * entity.field_70131_O / 1.8F : entity.func_70047_e();
        return eyeHeight - entity.field_70129_M;
    }

    /**
     * The point the distance in front of the entity, the way its body faces (not its head), at its
     * feet or at its eyes.
     */
    public static Vec3 getFrontCoordsRenderYawOffset(EntityLivingBase entity, double distance, boolean atEyes)
    {
        // At yaw 0 the entity faces +z, so the point is (x, z + distance). At yaw 90 it is (x -
        // distance, z).
        float yaw = entity.field_70761_aq * (float) Math.PI / 180;
        return Vec3.func_72443_a(entity.field_70165_t - MathHelper.func_76126_a(yaw) * distance, atEyes ? entity.field_70121_D.field_72338_b + entity.func_70047_e() : entity.field_70163_u, entity.field_70161_v + MathHelper.func_76134_b(yaw) * distance);
    }

    /**
     * The point at the offset from the entity's eyes, turned as the entity looks: x to its left,
     * y up and z ahead.
     */
    public static Vec3 getOffsetCoords(Entity entity, double x, double y, double z)
    {
        double yaw = Math.toRadians(entity.field_70177_z);
        double pitch = Math.toRadians(entity.field_70125_A);
        // The offset is turned by pitch about x first, then by yaw about y. At pitch 90 the entity
        // is looking down, and a z of 1 ahead becomes y1 = -1.
        double y1 = y * Math.cos(pitch) - z * Math.sin(pitch);
        double z1 = z * Math.cos(pitch) + y * Math.sin(pitch);
        // At yaw 0, x adds to the world x, which is the entity's left, and z1 adds to the world z,
        // which is ahead.
        return Vec3.func_72443_a(entity.field_70165_t + x * Math.cos(yaw) - z1 * Math.sin(yaw), entity.field_70163_u + entity.func_70047_e() + y1, entity.field_70161_v + z1 * Math.cos(yaw) + x * Math.sin(yaw));
    }

    /**
     * The point of the quadratic Bezier curve from a through the pull of b to c, at t from 0 (a)
     * to 1 (c).
     */
    public static Vec3 bez(Vec3 a, Vec3 b, Vec3 c, float t)
    {
        float u = 1 - t;
        // The weights u², 2ut and t² always add up to 1. For example, t = 0.5 gives 0.25a + 0.5b +
        // 0.25c.
        return add(add(multiply(a, u * u), multiply(b, 2 * u * t)), multiply(c, t * t));
    }

    /**
     * The point the share f of the way from prev to current.
     */
    public static Vec3 interpolate(Vec3 current, Vec3 prev, float f)
    {
        return add(prev, multiply(prev.func_72444_a(current), f));
    }

    public static Vec3 fromPoint(Point3f point)
    {
        return Vec3.func_72443_a(point.x, point.y, point.z);
    }

    /**
     * The point the distance to the side of the entity (its left for a positive distance), the
     * way its body faces (not its head), at its feet or at its eyes.
     */
    public static Vec3 getSideCoordsRenderYawOffset(EntityLivingBase entity, double distance, boolean atEyes)
    {
        float yaw = entity.field_70761_aq * (float) Math.PI / 180;
        // At yaw 0 the point is (x + distance, z), which is the entity's left.
        return Vec3.func_72443_a(entity.field_70165_t + MathHelper.func_76134_b(yaw) * distance, atEyes ? entity.field_70121_D.field_72338_b + entity.func_70047_e() : entity.field_70163_u, entity.field_70161_v + MathHelper.func_76126_a(yaw) * distance);
    }

    /**
     * The point the distance from a toward b.
     */
    public static Vec3 interpolateD(Vec3 a, Vec3 b, double distance)
    {
        double length = a.func_72438_d(b);
        // A zero length returns a copy of a to avoid dividing by zero. A distance greater than the
        // length goes past b, and a negative one goes away from b.
        return length == 0 ? copy(a) : add(a, multiply(a.func_72444_a(b), distance / length));
    }
}
