package com.selvivo.heroes.client.render.hero.property;

/**
 * The beam that a charged beam draws.
 */
public class RenderPropChargedBeam extends AbstractRenderPropBeam
{
}
