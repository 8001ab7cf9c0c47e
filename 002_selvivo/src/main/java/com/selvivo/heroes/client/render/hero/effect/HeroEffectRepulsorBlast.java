/*
 * Adds nothing of its own, inheriting every behaviour from HeroEffectLightningAttack as a separate
 * type.
 */
package com.selvivo.heroes.client.render.hero.effect;

public class HeroEffectRepulsorBlast extends HeroEffectLightningAttack
{

}
