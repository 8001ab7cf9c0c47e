/*
 * Holds the one shared bullet renderer, INSTANCE, which adds nothing to ProjectileRenderer.
 */
package com.selvivo.heroes.client.render.projectile;

/**
 * Draws bullets.
 */
public class BulletProjectileRenderer extends ProjectileRenderer
{
    public static final BulletProjectileRenderer INSTANCE = new BulletProjectileRenderer();
}
