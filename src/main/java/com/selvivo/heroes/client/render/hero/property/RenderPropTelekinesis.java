package com.selvivo.heroes.client.render.hero.property;

/**
 * The aura of particles around what telekinesis holds, in its cloud's colours.
 */
public class RenderPropTelekinesis extends AbstractRenderPropCloud
{
}
