package com.selvivo.fisktag.common.weapon;

import com.selvivo.fisktag.common.weapon.projectile.FTProjectile;

/**
 * One kind of projectile that a weapon fires.
 */
public class ProjectileEntry
{
    /**
     * Set once at construction. The entry holds only this projectile.
     */
    public final FTProjectile projectile;

    public ProjectileEntry(FTProjectile projectile)
    {
        this.projectile = projectile;
    }
}
