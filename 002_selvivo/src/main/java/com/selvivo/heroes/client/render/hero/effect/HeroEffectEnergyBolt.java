/*
 * Declares no members, so it behaves exactly as HeroEffectLightningAttack under its own type.
 */
package com.selvivo.heroes.client.render.hero.effect;

public class HeroEffectEnergyBolt extends HeroEffectLightningAttack
{

}
