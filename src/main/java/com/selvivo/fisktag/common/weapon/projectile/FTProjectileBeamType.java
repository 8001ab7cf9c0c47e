package com.selvivo.fisktag.common.weapon.projectile;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;

/**
 * A projectile that can also be fired from any entity with a behavior made beforehand, such as a
 * shot passed on from another.
 */
public interface FTProjectileBeamType
{
    /**
     * The behavior is passed in, not made here, so a shot passed on keeps the charge and headshot
     * state it already had.
     */
    void shoot(Entity entity, FiskTagWeapon weapon, ProjectileEntry entry, Vec3 src, Vec3 dir, ProjectileBehaviorFT behavior);
}
