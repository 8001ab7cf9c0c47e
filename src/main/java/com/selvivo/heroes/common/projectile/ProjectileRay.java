package com.selvivo.heroes.common.projectile;

import io.netty.buffer.ByteBuf;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

/**
 * The path of a simulated projectile: from its origin to its target at its speed in blocks a
 * tick, as thick as its radius. Its progress counts the ticks it has flown; once its head stops
 * (maxProgress is set), its trail of the given ticks follows it in.
 */
public class ProjectileRay
{
    /**
     * Not final: a ray read from bytes gets its shooter afterwards.
     */
    private Entity shooter;
    private final Vec3 origin;
    private final ProjectileTarget target;
    private final float speed;
    private final float radius;
    private int trailLength;
    /**
     * Set after construction by the chained setters or by fromBytes.
     */
    private boolean piercing;

    public double progress;
    public double prevProgress;
    /**
     * Boxed, so that null can stand for a head still in flight.
     */
    public Double maxProgress;

    public ProjectileRay(Entity shooter, Vec3 origin, ProjectileTarget target, float speed, float radius)
    {
        this.shooter = shooter;
        this.origin = origin;
        this.target = target;
        this.speed = speed;
        this.radius = radius;
    }

    /**
     * A ray from the entity's eyes where it looks, turned by up to the spread in degrees each way,
     * to the first block in the range or to the range's end.
     */
    public static ProjectileRay castFrom(EntityLivingBase entity, float range, float speed, float radius, float spread)
    {
        Random rand = entity.func_70681_au();
        // Adds a random angle in [-spread, spread) degrees, then converts to radians; for example,
        // spread 5 on yaw 90 gives 85 to 95 degrees.
        float yaw = (entity.field_70177_z + (rand.nextFloat() * 2 - 1) * spread) / 180.0F * (float) Math.PI;
        float pitch = (entity.field_70125_A + (rand.nextFloat() * 2 - 1) * spread) / 180.0F * (float) Math.PI;
        Vec3 origin = Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u + entity.func_70047_e(), entity.field_70161_v);
        // The game's look direction scaled to the range: yaw 0 and pitch 0 point along +z, and
        // pitch 90 points straight down.
        Vec3 end = origin.func_72441_c(-MathHelper.func_76126_a(yaw) * MathHelper.func_76134_b(pitch) * range, -MathHelper.func_76126_a(pitch) * range, MathHelper.func_76134_b(yaw) * MathHelper.func_76134_b(pitch) * range);
        MovingObjectPosition mop = entity.field_70170_p.func_147447_a(origin, end, false, true, false);
        // The target is the block hit, or the range's end on a miss.
        return new ProjectileRay(entity, origin, mop != null ? new ProjectileTarget(mop) : new ProjectileTarget(end), speed, radius);
    }

    /**
     * A ray from the source towards the destination, turned by up to the spread in degrees each
     * way, to the first block on its way or to the destination.
     */
    public static ProjectileRay castTowards(Entity shooter, Vec3 src, Vec3 dst, float speed, float spread, float radius)
    {
        Vec3 end = dst;

        // With no spread, the destination is used as given.
        if (spread != 0)
        {
            // A fresh Random for each call, not the shooter's.
            Random rand = new Random();
            Vec3 dir = src.func_72444_a(dst);
            double length = dir.func_72433_c();
            double yaw = Math.atan2(dir.field_72450_a, dir.field_72449_c) + Math.toRadians((rand.nextFloat() * 2 - 1) * spread);
            // A zero-length direction takes pitch 0 rather than dividing by zero.
            double pitch = Math.asin(length > 0 ? dir.field_72448_b / length : 0) + Math.toRadians((rand.nextFloat() * 2 - 1) * spread);
            // The end is rebuilt from src at the same length, so the spread turns the ray without
            // changing its length.
            end = src.func_72441_c(Math.sin(yaw) * Math.cos(pitch) * length, Math.sin(pitch) * length, Math.cos(yaw) * Math.cos(pitch) * length);
        }
        MovingObjectPosition mop = shooter.field_70170_p.func_147447_a(src, end, false, true, false);
        return new ProjectileRay(shooter, src, mop != null ? new ProjectileTarget(mop) : new ProjectileTarget(end), speed, radius);
    }

    public Entity getShooter()
    {
        return shooter;
    }

    public void setShooter(Entity shooter)
    {
        this.shooter = shooter;
    }

    public Vec3 getOrigin()
    {
        return origin;
    }

    public ProjectileTarget getTarget()
    {
        return target;
    }

    public double getRadius()
    {
        return radius;
    }

    public int getTrailLength()
    {
        return trailLength;
    }

    public ProjectileRay setTrailLength(int trailLength)
    {
        this.trailLength = trailLength;
        return this;
    }

    public boolean isPiercing()
    {
        return piercing;
    }

    public ProjectileRay setPiercing(boolean piercing)
    {
        this.piercing = piercing;
        return this;
    }

    /**
     * The ticks the head takes from the origin to the target.
     */
    public double getDuration()
    {
        // For example, 20 blocks at speed 2 take 10 ticks. A speed of 0 gives infinity, or NaN
        // when the distance is 0 too.
        return origin.func_72438_d(target) / speed;
    }

    /**
     * Where the head is the given ticks from its progress, on the path between the origin and the
     * target.
     */
    public Vec3 getOffsetPosition(int offset)
    {
        double length = origin.func_72438_d(target);
        // Distance flown, (progress + offset) * speed, clamped to the path and taken as a fraction
        // of it. For example, length 20, speed 2, progress 4 and offset -1 give 6/20 = 0.3. A path
        // of zero length stays at the origin.
        double d = length > 0 ? MathHelper.func_151237_a((progress + offset) * speed, 0, length) / length : 0;
        return origin.func_72441_c((target.field_72450_a - origin.field_72450_a) * d, (target.field_72448_b - origin.field_72448_b) * d, (target.field_72449_c - origin.field_72449_c) * d);
    }

    /**
     * Everything but the shooter, which the reader finds by id.
     */
    public void toBytes(ByteBuf buf)
    {
        buf.writeDouble(origin.field_72450_a);
        buf.writeDouble(origin.field_72448_b);
        buf.writeDouble(origin.field_72449_c);
        target.toBytes(buf);
        buf.writeFloat(speed);
        buf.writeFloat(radius);
        // The trail length travels as a short, so it must lie in -32768 to 32767.
        buf.writeShort(trailLength);
        buf.writeBoolean(piercing);
    }

    public static ProjectileRay fromBytes(ByteBuf buf)
    {
        Vec3 origin = Vec3.func_72443_a(buf.readDouble(), buf.readDouble(), buf.readDouble());
        ProjectileTarget target = ProjectileTarget.fromBytes(buf);
        // Speed is read before radius, the order toBytes writes them, because Java evaluates
        // arguments left to right.
        ProjectileRay ray = new ProjectileRay(null, origin, target, buf.readFloat(), buf.readFloat());
        // The shooter stays null here; MessageProjectile.Cast sets it from the id.
        return ray.setTrailLength(buf.readShort()).setPiercing(buf.readBoolean());
    }
}
