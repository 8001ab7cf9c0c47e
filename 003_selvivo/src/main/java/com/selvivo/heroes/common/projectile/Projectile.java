/*
 * Advances a ray-shaped projectile one tick at a time and decides when it stops and when it can be
 * dropped. Each call to simulate moves progress forward by one and sweeps the segment between the
 * previous and the current offset position for entities. When a collision stops the ray, or
 * progress passes the duration, maxProgress is fixed. After that the ray keeps ticking only until
 * its trail has caught up. Subclasses react to hits through the two handle methods. The return
 * value of the entity handler decides whether the ray stops there.
 */
package com.selvivo.heroes.common.projectile;

import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.util.VectorHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class Projectile
{
    public final short id;
    public final ProjectileRay ray;

    public Projectile(short id, ProjectileRay ray)
    {
        this.id = id;
        this.ray = ray;
    }

    public void handleBlockCollision(World world, ProjectileTarget target, Vec3 direction)
    {
    }

    /**
     * Returns true when the ray should stop at this entity. By default only a non-piercing ray
     * stops.
     */
    public boolean handleEntityCollision(Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        return !ray.isPiercing();
    }

    /**
     * Returns DISCARD once the projectile has nothing left to show. Callers drop it then.
     */
    public Result simulate(World world, long time)
    {
        ray.prevProgress = ray.progress;
        ray.progress++;

        if (ray.maxProgress == null)
        {
            Vec3 pos0 = ray.getOffsetPosition(-1);
            Vec3 pos1 = ray.getOffsetPosition(0);
            // For a piercing ray the list is ordered nearest first. The first entity whose handler
            // returns true ends the sweep.
            List<MovingObjectPosition> list = computeEntityIntercepts(world, pos0, pos1);

            if (!list.isEmpty())
            {
                for (MovingObjectPosition mop : list)
                {
                    if (handleEntityCollision(mop.field_72308_g, mop.field_72307_f, pos1.func_72444_a(pos0).func_72432_b(), mop.field_72310_e))
                    {
                        double dist = pos0.func_72438_d(pos1);
                        double hitDist = pos0.func_72438_d(mop.field_72307_f);

                        // Pulls progress back from the end of this step to just past the hit
                        // point. For example, with a step length of 4 and a hit at 1, progress
                        // drops by 1 - 1.2/4 = 0.7.
                        ray.progress -= 1 - (hitDist + 0.2) / dist;
                        ray.maxProgress = ray.progress;

                        // With no trail there is nothing left to draw, so the projectile is
                        // dropped at once.
                        if (ray.getTrailLength() == 0)
                        {
                            return Result.DISCARD;
                        }
                        break;
                    }
                }
            }
            // Reached only when no entity stopped the ray. The ray ran its full duration, so it is
            // capped there, and a block target gets its collision first.
            if (ray.maxProgress == null && ray.progress > ray.getDuration())
            {
                if (ray.getTarget().isBlock())
                {
                    handleBlockCollision(world, ray.getTarget(), ray.getTarget().func_72444_a(pos0).func_72432_b());
                }

                ray.maxProgress = ray.getDuration();

                if (ray.getTrailLength() == 0)
                {
                    return Result.DISCARD;
                }
            }
        }
        else if (ray.progress > ray.maxProgress + ray.getTrailLength() + 1)
        {
            return Result.DISCARD;
        }

        return Result.CONTINUE;
    }

    /**
     * Resolves an instant ray in one step. Only a block target triggers a collision, and entity
     * hits are not checked.
     */
    public void execute(World world)
    {
        Vec3 origin = ray.getOrigin();
        ProjectileTarget target = ray.getTarget();

        if (ray.getTarget().isBlock())
        {
            handleBlockCollision(world, target, target.func_72444_a(origin).func_72432_b());
        }
    }

    /**
     * A non-piercing ray needs at most the nearest hit. A piercing ray gets every hit, sorted by
     * squared distance from origin. An entity whose box already contains the origin is listed at
     * distance 0.
     */
    private List<MovingObjectPosition> computeEntityIntercepts(World world, Vec3 origin, Vec3 target)
    {
        if (!ray.isPiercing())
        {
            MovingObjectPosition mop = computeEntityIntercept(world, origin, target);
            return mop != null ? Collections.singletonList(mop) : Collections.emptyList();
        }
        else
        {
            float radius = (float) ray.getRadius();
            // The search box spans the segment and is grown by the ray radius. Each entity box is
            // grown by the radius plus its collision border, so a thick ray hits what a thin line
            // would miss.
            AxisAlignedBB bounds = VectorHelper.aabb(origin, target).func_72314_b(radius, radius, radius);
            List<Entity> entities = world.func_72839_b(ray.getShooter(), bounds);
            Map<MovingObjectPosition, Double> map = new HashMap<>();

            for (Entity entity : entities)
            {
                if (canCollideWith(entity))
                {
                    float border = entity.func_70111_Y() + radius;
                    AxisAlignedBB aabb = entity.field_70121_D.func_72314_b(border, border, border);
                    MovingObjectPosition mop = aabb.func_72327_a(origin, target);

                    if (mop != null)
                    {
                        mop.field_72308_g = entity;
                        map.put(mop, origin.func_72436_e(mop.field_72307_f));
                    }
                    else if (aabb.func_72318_a(origin))
                    {
                        map.put(new MovingObjectPosition(entity, origin), 0.0D);
                    }
                }
            }

            return map.entrySet().stream()
                    .sorted(Comparator.comparing(Map.Entry::getValue))
                    .map(Map.Entry::getKey)
                    .collect(Collectors.toList());
        }
    }

    /**
     * Keeps the hit nearest the origin by squared distance. If the origin is already inside an
     * entity's grown box, that entity is returned at once at the origin, even if a nearer
     * intercept exists later in the list.
     */
    private MovingObjectPosition computeEntityIntercept(World world, Vec3 origin, Vec3 target)
    {
        float radius = (float) ray.getRadius();
        AxisAlignedBB bounds = VectorHelper.aabb(origin, target).func_72314_b(radius, radius, radius);
        List<Entity> entities = world.func_72839_b(ray.getShooter(), bounds);

        MovingObjectPosition rayTrace = null;
        double minDist = Double.MAX_VALUE;

        for (Entity entity : entities)
        {
            if (canCollideWith(entity))
            {
                float border = entity.func_70111_Y() + radius;
                AxisAlignedBB aabb = entity.field_70121_D.func_72314_b(border, border, border);
                MovingObjectPosition mop = aabb.func_72327_a(origin, target);

                if (mop != null)
                {
                    double dist;

                    if ((dist = origin.func_72436_e(mop.field_72307_f)) < minDist)
                    {
                        rayTrace = mop;
                        minDist = dist;
                        rayTrace.field_72308_g = entity;
                    }
                }
                else if (aabb.func_72318_a(origin))
                {
                    return new MovingObjectPosition(entity, origin);
                }
            }
        }

        return rayTrace;
    }

    private boolean canCollideWith(Entity entity)
    {
        // Skips entities that cannot be collided with or are not alive. An entity is also skipped
        // when both intangibility predicates hold.
        return entity.func_70067_L() && entity.func_70089_S() && !SHPredicates.ABSOLUTE_INTANGIBILITY.and(SHPredicates.IS_INTANGIBLE).test(entity);
    }

    public static enum Result
    {
        CONTINUE,
        DISCARD
    }
}
