package com.selvivo.fisktag.common.weapon.projectile.impact;

import java.util.function.Supplier;

/**
 * The kinds of impact, by the name a projectile's "type" gives.
 */
public enum ImpactType
{
    NORMAL(ImpactNormal::new),
    ARC(ImpactArc::new),
    EXPLOSION(ImpactExplosion::new);

    /**
     * Each call builds a new impact, so projectiles never share one.
     */
    public final Supplier<Impact> impact;

    ImpactType(Supplier<Impact> impact)
    {
        this.impact = impact;
    }
}
