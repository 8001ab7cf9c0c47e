/*
 * Lightning attack render property; its nested Effect factory returns a new instance on every
 * create call.
 */
package com.selvivo.heroes.client.render.hero.property;

public class RenderPropLightningAttack extends AbstractRenderPropBeam
{
    public static class Effect extends AbstractRenderPropBeam.Effect
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropLightningAttack();
        }
    }
}
