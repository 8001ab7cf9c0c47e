package com.selvivo.heroes.client.render.hero.property;

/**
 * The bolts of energy bolt, a lightning attack.
 */
public class RenderPropEnergyBolt extends RenderPropLightningAttack
{
}
