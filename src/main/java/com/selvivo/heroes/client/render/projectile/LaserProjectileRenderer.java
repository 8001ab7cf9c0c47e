package com.selvivo.heroes.client.render.projectile;

/**
 * Draws laser bolts, such as repulsor blasts and the lasers of the fisktag guns.
 */
public class LaserProjectileRenderer extends ProjectileRenderer
{
    /**
     * Two instances of the same class; callers tell them apart only by the field they use.
     */
    public static final LaserProjectileRenderer REPULSOR = new LaserProjectileRenderer();
    public static final LaserProjectileRenderer FISKTAG = new LaserProjectileRenderer();
}
