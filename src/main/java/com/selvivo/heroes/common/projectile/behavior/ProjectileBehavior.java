package com.selvivo.heroes.common.projectile.behavior;

import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * What a simulated projectile does when it hits.
 */
public interface ProjectileBehavior
{
    /**
     * Returns whether the projectile stops at the entity.
     */
    boolean handleEntityCollision(SimulatedProjectile projectile, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit);

    /**
     * Called when the projectile reaches a block; unlike an entity hit, there is no return value
     * to say whether it stops.
     */
    void handleBlockCollision(SimulatedProjectile projectile, World world, ProjectileTarget target, Vec3 direction);
}
