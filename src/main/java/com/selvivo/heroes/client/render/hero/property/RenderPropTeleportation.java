package com.selvivo.heroes.client.render.hero.property;

/**
 * The particles of a teleport, in its cloud's colours.
 */
public class RenderPropTeleportation extends AbstractRenderPropCloud
{
}
