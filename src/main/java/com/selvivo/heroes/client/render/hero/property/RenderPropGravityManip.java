package com.selvivo.heroes.client.render.hero.property;

/**
 * The render property of gravity manipulation.
 */
public class RenderPropGravityManip extends HeroRenderProp
{
}
