package com.selvivo.heroes.client.render.hero.property;

/**
 * The render property of archery.
 */
public class RenderPropArchery extends HeroRenderProp
{
}
