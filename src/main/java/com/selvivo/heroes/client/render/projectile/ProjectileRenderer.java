package com.selvivo.heroes.client.render.projectile;

/**
 * Draws one render type of simulated projectile on the client.
 */
public abstract class ProjectileRenderer
{
}
