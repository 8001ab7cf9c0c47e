package com.selvivo.heroes.client.render.hero.property;

/**
 * The beam of the cold gun.
 */
public class RenderPropColdGun extends AbstractRenderPropBeam
{
}
