package com.selvivo.heroes.client.render.hero.property;

/**
 * The beam of energy projection.
 */
public class RenderPropEnergyProj extends AbstractRenderPropBeam
{
}
