package com.selvivo.heroes.client.render.hero.property;

/**
 * The beam of heat vision.
 */
public class RenderPropHeatVision extends AbstractRenderPropBeam
{
}
