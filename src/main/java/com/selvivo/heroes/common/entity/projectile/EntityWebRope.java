package com.selvivo.heroes.common.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * The web that a swinging hero hangs from; its id is the swinger's web rope variable.
 */
public class EntityWebRope extends Entity
{
    public EntityWebRope(World world)
    {
        super(world);
    }
}
