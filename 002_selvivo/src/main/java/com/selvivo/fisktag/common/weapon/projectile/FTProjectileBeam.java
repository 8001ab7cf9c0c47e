/*
 * Beam projectile type. Both shoot overloads turn a start point and direction into a straight ray
 * of fixed range and add it, with a behavior, to the world's ProjectileSimulator. Every collision
 * is passed on to the configured Impact. Settings start from the field defaults and change only
 * when a JSON key arrives with the expected token type.
 */
package com.selvivo.fisktag.common.weapon.projectile;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.fisktag.common.weapon.projectile.impact.Impact;
import com.selvivo.fisktag.common.weapon.projectile.impact.ImpactType;
import com.selvivo.heroes.common.projectile.ProjectileRay;
import com.selvivo.heroes.common.projectile.ProjectileRenderType;
import com.selvivo.heroes.common.projectile.ProjectileSimulator;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.projectile.behavior.ProjectileBehavior;
import com.selvivo.heroes.util.VectorHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class FTProjectileBeam implements FTProjectile, FTProjectileBeamType
{
    /**
     * Scales dir to get the end point: with dir (0,0,1) and the default 128, the ray ends 128
     * along z from src.
     */
    protected float range = 128F;
    protected float speed = 7;
    protected float hitRadius = 0.1F;

    protected int trailLength = 2;
    protected boolean piercing;

    /**
     * Starts as the NORMAL impact type's instance and is replaced as a whole when an impact key is
     * read.
     */
    protected Impact impact = ImpactType.NORMAL.impact.get();

    @Override
    public void shoot(EntityLivingBase entity, FiskTagWeapon weapon, ProjectileEntry entry, Vec3 src, Vec3 dir, float charge)
    {
        // Rays are created only when field_72995_K is false on the shooter's world; otherwise the
        // call does nothing.
        if (!entity.field_70170_p.field_72995_K)
        {
            Vec3 dst = VectorHelper.add(src, VectorHelper.multiply(dir, range));
            ProjectileRay ray = ProjectileRay.castTowards(entity, src, dst, speed, 0, hitRadius);
            // A new behavior for each shot, so charge, scope state and arc data are never shared
            // between shots.
            ProjectileBehavior behavior = new ProjectileBehaviorFT(weapon, entry, entity, charge);

            ProjectileSimulator.get(entity.field_70170_p).add(ray.setTrailLength(trailLength).setPiercing(piercing), behavior, ProjectileRenderType.FISKTAG_LASER);
        }
    }

    /**
     * Unlike the first overload, this one has no field_72995_K check. It reuses the caller's
     * behavior and draws the beam with the unanchored laser type.
     */
    @Override
    public void shoot(Entity entity, FiskTagWeapon weapon, ProjectileEntry entry, Vec3 src, Vec3 dir, ProjectileBehaviorFT behavior)
    {
        Vec3 dst = VectorHelper.add(src, VectorHelper.multiply(dir, range));
        ProjectileRay ray = ProjectileRay.castTowards(entity, src, dst, speed, 0, hitRadius);

        ProjectileSimulator.get(entity.field_70170_p).add(ray.setTrailLength(trailLength).setPiercing(piercing), behavior, ProjectileRenderType.FISKTAG_LASER_UNANCHORED);
    }

    @Override
    public boolean handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        return impact.handleEntityCollision(projectile, weapon, entry, behavior, entity, hitVec, direction, sideHit);
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 direction)
    {
        impact.handleBlockCollision(projectile, weapon, entry, behavior, world, target, direction);
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Numbers are read as double and narrowed to float.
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
            // The cast truncates toward zero, so a trail of 2.9 becomes 2.
            trailLength = (int)in.nextDouble();
        }
        else if (name.equals("piercing") && next == JsonToken.BOOLEAN)
        {
            piercing = in.nextBoolean();
        }
        else if (name.equals("impact"))
        {
            // Accepted with any token; Impact.read skips a non-object value and falls back to
            // NORMAL.
            impact = Impact.read(in);
        }
        else
        {
            // Unknown keys, and known keys with the wrong token type, are consumed and ignored,
            // leaving the default in place.
            in.skipValue();
        }
    }
}
