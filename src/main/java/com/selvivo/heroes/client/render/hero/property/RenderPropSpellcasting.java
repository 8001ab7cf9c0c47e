package com.selvivo.heroes.client.render.hero.property;

/**
 * The render property of spellcasting.
 */
public class RenderPropSpellcasting extends HeroRenderProp
{
}
