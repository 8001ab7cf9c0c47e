/*
 * Damages the entity a projectile hits, on the server only and credited to the shooter; block hits
 * and its JSON value are ignored, and every entity hit returns true.
 */
package com.selvivo.fisktag.common.weapon.projectile.impact;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * Hurts the entity hit by the weapon's damage; a block hit does nothing.
 */
public class ImpactNormal implements Impact
{
    @Override
    public boolean handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        // Clients skip this, and the server's world deals the damage.
        if (!entity.field_70170_p.field_72995_K)
        {
            Entity shooter = projectile.ray.getShooter();
            // Flat damage wins when above 0: damage 4 at charge 0.5 with a headshot gives 4 × 0.5
            // × 2 = 4. Otherwise the weapon's own profile is used.
            DamageProfile profile = weapon.damage > 0 ? new DamageProfile(weapon.calculateDamage(behavior)) : weapon.damageProfile;
            profile.apply(entity, shooter, ModDamageSources.causeLaserDamage(null, shooter), false);
        }
        return true;
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 direction)
    {
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Any value under this impact's key is consumed and dropped, so the reader stays in step.
        in.skipValue();
    }
}
