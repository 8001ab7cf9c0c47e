/*
 * Builds the damage sources the mod's attacks use: three fixed sources shared by every caller,
 * three functions that each make a new indirect entity source typed with one damage type, and
 * factory methods for projectiles and bullets. Each fixed source has func_76348_h called on it,
 * and each projectile or bullet source has func_76349_b called on it before it is returned.
 */
package com.selvivo.heroes.common.damage;

import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;

/**
 * The mod's damage sources. Their names get the "fiskheroes." prefix, which the death messages
 * are keyed by.
 */
public class ModDamageSources
{
    /**
     * These three are single shared instances, so any change to one reaches every place it is
     * used.
     */
    public static final DamageSource DISINTEGRATE = new DamageSourceSH("disintegrate").func_76348_h();
    public static final DamageSource FLY_INTO_WALL = new DamageSourceSH("flyIntoWall").func_76348_h();
    public static final DamageSource SUFFOCATE = new DamageSourceSH("suffocate").func_76348_h();

    /**
     * Dealt by an entity from afar (a beam, a bolt): indirect, so not its own hit.
     */
    public static final Function<Entity, EntityDamageSourceSH> BURN = entity -> new EntityDamageSourceSH("burn", entity).put(DamageType.FIRE, 1.0F).setIndirect();
    /**
     * Same pattern as BURN, typed as COLD; LIGHTNING below is typed as ELECTRICITY.
     */
    public static final Function<Entity, EntityDamageSourceSH> FREEZE = entity -> new EntityDamageSourceSH("freeze", entity).put(DamageType.COLD, 1.0F).setIndirect();
    public static final Function<Entity, EntityDamageSourceSH> LIGHTNING = entity -> new EntityDamageSourceSH("lightning", entity).put(DamageType.ELECTRICITY, 1.0F).setIndirect();

    /**
     * Shared setup for every projectile source: both the projectile and its shooter are passed in,
     * and func_76349_b is called before the source is returned.
     */
    private static EntityDamageSourceIndirectSH projectile(String name, Entity projectile, Entity shooter)
    {
        EntityDamageSourceIndirectSH source = new EntityDamageSourceIndirectSH(name, projectile, shooter);
        source.func_76349_b();
        return source;
    }

    public static EntityDamageSourceIndirectSH causeBatarangDamage(Entity projectile, Entity shooter)
    {
        return projectile("batarang", projectile, shooter);
    }

    public static EntityDamageSourceIndirectSH causeFireballDamage(Entity projectile, Entity shooter)
    {
        return projectile("fireball", projectile, shooter);
    }

    public static EntityDamageSourceIndirectSH causeIcicleDamage(Entity projectile, Entity shooter)
    {
        return projectile("icicle", projectile, shooter);
    }

    public static EntityDamageSourceIndirectSH causeLaserDamage(Entity projectile, Entity shooter)
    {
        return projectile("laser", projectile, shooter);
    }

    /**
     * A simulated bullet, which has no entity of its own: the shooter deals it.
     */
    public static EntityDamageSourceSH causeBulletDamage(Entity shooter)
    {
        // Fraction 1.0 marks all of the damage as BULLET; unlike the projectile sources, only the
        // shooter is passed in.
        EntityDamageSourceSH source = new EntityDamageSourceSH("bullet", shooter).put(DamageType.BULLET, 1.0F);
        source.func_76349_b();
        return source;
    }

    public static EntityDamageSourceIndirectSH causeWebDamage(Entity projectile, Entity shooter)
    {
        return projectile("web", projectile, shooter);
    }
}
