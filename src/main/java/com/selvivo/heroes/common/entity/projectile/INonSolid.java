package com.selvivo.heroes.common.entity.projectile;

/**
 * A projectile that is no solid thing, such as a blast of fire.
 */
public interface INonSolid
{
}
