package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.js.hero.CachedColor;

/**
 * The render property of spellcasting: the colour of the spell whip, unset by default.
 */
public class RenderPropSpellcasting extends HeroRenderProp
{
    /**
     * Public and not final, so code holding the property may replace the colour object.
     */
    public CachedColor colorWhip = new CachedColor(true);
}
