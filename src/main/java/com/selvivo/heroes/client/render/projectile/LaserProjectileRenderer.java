package com.selvivo.heroes.client.render.projectile;

/**
 * Draws laser bolts, such as repulsor blasts.
 */
public class LaserProjectileRenderer extends ProjectileRenderer
{
    public static final LaserProjectileRenderer REPULSOR = new LaserProjectileRenderer();
}
