package com.selvivo.heroes.client.render.hero.property;

/**
 * The blasts of the repulsors, a lightning attack.
 */
public class RenderPropRepulsorBlast extends RenderPropLightningAttack
{
}
