package com.selvivo.heroes.common.entity.projectile;

import net.minecraft.entity.EntityLivingBase;

/**
 * A projectile that may get through what stops others.
 */
public interface IPiercingProjectile
{
    /**
     * Asked per target, so a projectile may get through one entity and be stopped by another.
     */
    boolean canPierceDurability(EntityLivingBase target);
}
