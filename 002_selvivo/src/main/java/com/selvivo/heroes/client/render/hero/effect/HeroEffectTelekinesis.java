/*
 * A telekinesis effect that adds nothing to its parent, AbstractHeroEffectParticles.
 */
package com.selvivo.heroes.client.render.hero.effect;

public class HeroEffectTelekinesis extends AbstractHeroEffectParticles {}
