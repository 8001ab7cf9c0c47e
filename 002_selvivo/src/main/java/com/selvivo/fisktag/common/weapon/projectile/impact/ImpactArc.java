/*
 * Arc impact. Besides the ImpactNormal effect, each collision may fire a short ray from the hit
 * point to the nearest eligible living entity in range, and that ray arcs again on its own hits.
 * Chain state travels in the ArcData kept in each projectile's ProjectileBehaviorFT.data. It holds
 * a bounce count that caps the chain, the ids already aimed at so arcs never return to them, and
 * the ids already hit so each entity gets the ImpactNormal effect once per branch.
 */
package com.selvivo.fisktag.common.weapon.projectile.impact;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.heroes.common.projectile.ProjectileRay;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.util.VectorHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class ImpactArc extends ImpactNormal
{
    /**
     * Half-width of the search box around the hit point; the default 2 searches a 4 by 4 by 4 box.
     */
    private float range = 2F;
    private float speed = 4;
    private float hitRadius = 0.1F;

    private int trailLength = 4;
    /**
     * Compared to bounces with <=. Hits at bounce counts 0, 1, 2 and 3 may each spawn an arc one
     * higher, while an arc at 4 spawns none. With the default 3, a single chain therefore holds at
     * most four arcs after the first projectile.
     */
    private int maxArcs = 3;
    private boolean piercing;

    @Override
    public boolean handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        // Created here because the first projectile of a chain arrives with null data and still
        // needs a record of hit ids.
        if (behavior.data == null)
        {
            behavior.data = new ArcData();
        }

        // A repeat hit on the same entity still tries to arc, but it skips the ImpactNormal effect
        // and returns false.
        if (((ArcData)behavior.data).tryHit(entity))
        {
            handle(projectile, entity.field_70170_p, hitVec, direction, weapon, entry, behavior, entity, null);
            return super.handleEntityCollision(projectile, weapon, entry, behavior, entity, hitVec, direction, sideHit);
        }

        handle(projectile, entity.field_70170_p, hitVec, direction, weapon, entry, behavior, entity, null);
        return false;
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 direction)
    {
        // Block hits always apply the ImpactNormal effect before arcing, and they are never
        // recorded in hitIds.
        super.handleBlockCollision(projectile, weapon, entry, behavior, world, target, direction);
        handle(projectile, world, target, direction, weapon, entry, behavior, null, target.sideHit);
    }

    private void handle(SimulatedProjectile projectile, World world, Vec3 target, Vec3 direction, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, Entity entityHit, Integer sideHit)
    {
        if (!world.field_72995_K)
        {
            // data is null only for a block hit that comes before any entity hit. A fresh ArcData
            // with zero bounces is then used for the next arc, but it is not stored back on the
            // behavior.
            ArcData data = (ArcData)behavior.data;

            if (data == null || data.bounces <= maxArcs)
            {
                if (data == null)
                {
                    data = new ArcData();
                }

                EntityLivingBase shooter = null;
                Vec3 src = target;

                if (sideHit != null)
                {
                    // Copied so the nudge leaves target untouched. The start moves 0.1 out from
                    // the hit face; for example, side 1 raises field_72448_b by 0.1.
                    src = VectorHelper.copy(target);
                    ForgeDirection side = ForgeDirection.getOrientation(sideHit);
                    float offset = 0.1F;

                    src.field_72450_a += side.offsetX * offset;
                    src.field_72448_b += side.offsetY * offset;
                    src.field_72449_c += side.offsetZ * offset;
                }

                if (projectile.ray.getShooter() instanceof EntityLivingBase)
                {
                    shooter = (EntityLivingBase)projectile.ray.getShooter();
                }

                // Zero-size box at the hit point, grown by range on every axis.
                AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(target.field_72450_a, target.field_72448_b, target.field_72449_c, target.field_72450_a, target.field_72448_b, target.field_72449_c);
                List<EntityLivingBase> list = world.func_72872_a(EntityLivingBase.class, aabb.func_72314_b(range, range, range));
                EntityLivingBase closest = null;
                double closestDist = -1;

                for (int i = 0; i < list.size(); i++)
                {
                    EntityLivingBase candidate = list.get(i);

                    // Skips the entity just hit, candidates whose func_142014_c with the shooter
                    // is true, and ids this chain has already aimed at. On equal distance the
                    // earlier list entry wins.
                    if (candidate != entityHit && !candidate.func_142014_c(shooter) && data.canTarget(candidate))
                    {
                        // Distance is measured from the hit point itself, not from the nudged
                        // start, to the candidate's center.
                        double dist = target.func_72438_d(VectorHelper.centerOf(candidate));

                        if (closestDist < 0 || dist < closestDist)
                        {
                            closest = candidate;
                            closestDist = dist;
                        }
                    }
                }

                if (closest != null)
                {
                    Vec3 dst = VectorHelper.centerOf(closest);
                    ProjectileRay ray = ProjectileRay.castTowards(projectile.ray.getShooter(), src, dst, speed, 0, hitRadius);
                    // Carries over the scoped flag but not the charge, so every arc runs at charge
                    // 1.
                    ProjectileBehaviorFT newBehavior = new ProjectileBehaviorFT(weapon, entry, behavior.isScoped());
                    // next gives the arc its own copy of hitIds, so hits recorded on one branch do
                    // not change sibling branches.
                    newBehavior.data = data.next(closest);

                    ProjectileSimulator.get(world).add(ray.setTrailLength(trailLength).setPiercing(piercing), newBehavior, ProjectileRenderType.FISKTAG_LASER_UNANCHORED);
                }
            }
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("range") && next == JsonToken.NUMBER)
        {
            range = (float)in.nextDouble();
        }
        else if (name.equals("speed") && next == JsonToken.NUMBER)
        {
            speed = (float)in.nextDouble();
        }
        else if (name.equals("hitRadius") && next == JsonToken.NUMBER)
        {
            hitRadius = (float)in.nextDouble();
        }
        else if (name.equals("trail") && next == JsonToken.NUMBER)
        {
            trailLength = (int)in.nextDouble();
        }
        else if (name.equals("maxArcs") && next == JsonToken.NUMBER)
        {
            maxArcs = (int)in.nextDouble();
        }
        else if (name.equals("piercing") && next == JsonToken.BOOLEAN)
        {
            piercing = in.nextBoolean();
        }
        else
        {
            super.read(in, name, next);
        }
    }

    /**
     * Chain state for one projectile; both lists hold entity ids from func_145782_y.
     */
    public static class ArcData
    {
        public int bounces;
        public List<Integer> targetedIds;
        public List<Integer> hitIds;

        /**
         * Builds the record for an arc aimed at targeted: bounces plus one, targetedIds as
         * targeted followed by all earlier targets, and hitIds copied when present. This record
         * itself is left unchanged.
         */
        public ArcData next(Entity targeted)
        {
            ArcData data = new ArcData();
            data.targetedIds = new ArrayList<>();
            data.targetedIds.add(targeted.func_145782_y());
            data.bounces = bounces + 1;

            if (targetedIds != null)
            {
                data.targetedIds.addAll(targetedIds);
            }
            if (hitIds != null)
            {
                data.hitIds = new ArrayList<>(hitIds);
            }

            return data;
        }

        /**
         * True while no ids have been recorded.
         */
        public boolean canTarget(Entity entity)
        {
            return targetedIds == null || !targetedIds.contains(entity.func_145782_y());
        }

        /**
         * Records the id and returns true on an entity's first hit; a repeat id returns false and
         * leaves the list as it is.
         */
        public boolean tryHit(Entity entity)
        {
            if (hitIds == null)
            {
                hitIds = new ArrayList<>();
                hitIds.add(entity.func_145782_y());

                return true;
            }
            if (!hitIds.contains(entity.func_145782_y()))
            {
                hitIds.add(entity.func_145782_y());

                return true;
            }

            return false;
        }
    }
}
