/*
 * Explosion impact. Any entity or block hit sets off a GrenadeExplosion at the hit point, with
 * damage taken from the weapon and with radius and affectsUser read from JSON.
 */
package com.selvivo.fisktag.common.weapon.projectile.impact;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.common.world.GrenadeExplosion;
import com.selvivo.heroes.util.VectorHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class ImpactExplosion implements Impact
{
    /**
     * Passed straight to GrenadeExplosion.execute; affectsUser defaults to false.
     */
    private float radius = 5;
    private boolean affectsUser;

    @Override
    public boolean handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        handle(projectile, entity.field_70170_p, hitVec, weapon, behavior);
        // Always true, with no per-entity record, so every entity collision explodes again.
        return true;
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 direction)
    {
        ForgeDirection side = ForgeDirection.getOrientation(target.sideHit);
        Vec3 pos = VectorHelper.copy(target);

        // Moves the center 0.01 out from the hit face; for example, side 1 adds 0.01 to
        // field_72448_b.
        float offset = 0.01F;

        pos.field_72450_a += side.offsetX * offset;
        pos.field_72448_b += side.offsetY * offset;
        pos.field_72449_c += side.offsetZ * offset;

        handle(projectile, world, pos, weapon, behavior);
    }

    private void handle(SimulatedProjectile projectile, World world, Vec3 pos, FiskTagWeapon weapon, ProjectileBehaviorFT behavior)
    {
        // Nothing happens when field_72995_K is set on the world.
        if (!world.field_72995_K)
        {
            DamageProfile profile = null;

            // A positive weapon.damage makes a new profile from calculateDamage with this
            // behavior; otherwise the weapon's own damageProfile is passed as it is.
            if (weapon.damage > 0)
            {
                profile = new DamageProfile(weapon.calculateDamage(behavior));
            }
            else
            {
                profile = weapon.damageProfile;
            }

            // The explosion is credited to the ray's shooter.
            GrenadeExplosion.execute(world, projectile.ray.getShooter(), new GrenadeExplosion.GrenadeInfo(null, weapon),
                    pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, radius, profile, affectsUser);
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("radius") && next == JsonToken.NUMBER)
        {
            radius = (float)in.nextDouble();
        }
        else if (name.equals("affectsUser") && next == JsonToken.BOOLEAN)
        {
            affectsUser = in.nextBoolean();
        }
        else
        {
            // Other keys and mistyped values are consumed and ignored, keeping the defaults.
            in.skipValue();
        }
    }
}
