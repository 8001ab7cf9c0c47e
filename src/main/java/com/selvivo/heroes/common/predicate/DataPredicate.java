package com.selvivo.heroes.common.predicate;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * A condition on an entity and the hero whose suit it wears (null for none). Tested on the entity
 * alone, the hero is the one it wears.
 */
@FunctionalInterface
public interface DataPredicate
{
    boolean test(EntityLivingBase entity, Hero hero);

    default boolean test(EntityLivingBase entity)
    {
        // The hero is the one HeroTracker gives for the entity.
        return test(entity, HeroTracker.get(entity));
    }

    /**
     * An entity that is not living has no hero, and holds to nothing.
     */
    default boolean test(Entity entity)
    {
        return entity instanceof EntityLivingBase && test((EntityLivingBase) entity);
    }

    /**
     * The other test sees only the entity, not the hero, and runs only if this test passes.
     */
    default DataPredicate and(Predicate<? super EntityLivingBase> other)
    {
        return (e, h) -> test(e, h) && other.test(e);
    }

    default DataPredicate or(DataPredicate other)
    {
        // The other test runs only if this one fails, and it gets the same hero.
        return (e, h) -> test(e, h) || other.test(e, h);
    }
}
