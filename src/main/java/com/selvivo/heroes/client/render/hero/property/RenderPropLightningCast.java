package com.selvivo.heroes.client.render.hero.property;

/**
 * The lightning that a cast draws.
 */
public class RenderPropLightningCast extends AbstractRenderPropBeam
{
}
