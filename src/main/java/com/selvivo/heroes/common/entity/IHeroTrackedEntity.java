package com.selvivo.heroes.common.entity;

import com.selvivo.heroes.common.hero.HeroIteration;

/**
 * An entity that says itself which suit it wears.
 */
public interface IHeroTrackedEntity
{
    HeroIteration getWornSuit();
}
