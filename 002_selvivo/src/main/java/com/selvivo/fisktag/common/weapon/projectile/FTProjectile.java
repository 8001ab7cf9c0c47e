/*
 * Contract for a weapon's projectile type. shoot launches it, the two handlers receive the
 * collisions that ProjectileBehaviorFT forwards, and read fills in settings one JSON key at a
 * time.
 */
package com.selvivo.fisktag.common.weapon.projectile;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public interface FTProjectile
{
    void shoot(EntityLivingBase entity, FiskTagWeapon weapon, ProjectileEntry entry, Vec3 src, Vec3 dir, float charge);

    /**
     * Defaults to true and has no other effect; ProjectileBehaviorFT hands this value back as its
     * own collision result.
     */
    default boolean handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        return true;
    }

    default void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 direction) {}

    /**
     * Receives a key name and the already peeked token; the implementation has to consume that
     * value so the reader stays aligned on the next key.
     */
    void read(JsonReader in, String name, JsonToken next) throws IOException;
}
