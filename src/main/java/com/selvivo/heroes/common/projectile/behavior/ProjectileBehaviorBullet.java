package com.selvivo.heroes.common.projectile.behavior;

import com.selvivo.heroes.common.bullet.Bullet;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A bullet shot from a gun: the entity it hits takes the bullet's damage times the gun's damage
 * multiplier rule, and the bullet stops there. A block just stops it.
 */
public class ProjectileBehaviorBullet implements ProjectileBehavior
{
    private final Rule<Float> damageMultiplier;
    private final Bullet bullet;

    public ProjectileBehaviorBullet(Rule<Float> damageMultiplier, Bullet bullet)
    {
        this.damageMultiplier = damageMultiplier;
        this.bullet = bullet;
    }

    @Override
    public boolean handleEntityCollision(SimulatedProjectile projectile, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit)
    {
        Entity shooter = projectile.ray.getShooter();
        // The damage is the bullet's, scaled by the rule's value for the shooter and its hero; for
        // example 5 × 1.5 = 7.5. The shooter is also named in the damage source.
        entity.func_70097_a(ModDamageSources.causeBulletDamage(shooter), bullet.getDamage() * damageMultiplier.get(shooter, HeroTracker.get(shooter)));
        // True stops the bullet at the first entity it hits, so it never goes on to a second one.
        return true;
    }

    @Override
    public void handleBlockCollision(SimulatedProjectile projectile, World world, ProjectileTarget target, Vec3 direction)
    {
    }
}
