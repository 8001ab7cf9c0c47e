package com.selvivo.heroes.common.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * The web that a swinging hero hangs from; its id is the swinger's web rope variable.
 */
public class EntityWebRope extends AbstractEntityWeb
{
    public EntityWebRope(World world)
    {
        super(world);
    }

    /**
     * Whether no one hangs from the rope any more: its shooter is gone.
     */
    public boolean isDetached()
    {
        Entity shooter = getShooter();
        return shooter == null || !shooter.func_70089_S();
    }
}
