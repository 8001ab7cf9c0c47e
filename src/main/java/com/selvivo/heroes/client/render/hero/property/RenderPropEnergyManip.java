package com.selvivo.heroes.client.render.hero.property;

/**
 * The blast of energy manipulation: its colour and beam.
 */
public class RenderPropEnergyManip extends AbstractRenderPropBeam
{
}
