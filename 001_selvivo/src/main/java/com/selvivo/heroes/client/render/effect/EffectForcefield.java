/*
 * Draws the forcefield render properties of an entity's hero as one shared effect. doRender keeps
 * the properties whose shouldRender passes and, if any remain, sets up a body-aligned, scaled GL
 * space and has each one draw itself. onUpdate deletes the entry when the entity has no hero
 * iteration or no such property would render.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.RenderPropForcefield;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.VectorHelper;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.entity.EntityLivingBase;

import org.lwjgl.opengl.GL11;

public enum EffectForcefield implements Effect
{
    INSTANCE;

    @Override
    public void doRender(Effect.Entry e, EntityLivingBase anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        HeroIteration iteration = HeroTracker.iter(anchor);

        if (iteration != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iteration, anchor);
            List<RenderPropForcefield> list = renderer.getProps(RenderPropForcefield.class, (Predicate<RenderPropForcefield>) t -> t.shouldRender(anchor));

            if (!list.isEmpty())
            {
                // Scale is field_70131_O over 1.8, so 1.0 at 1.8; third person also lowers the
                // origin by 0.21 times this scale.
                float scale = anchor.field_70131_O / 1.8F;
                GL11.glPushMatrix();
                GL11.glTranslatef(0, (float) VectorHelper.getOffset(anchor) - (isFirstPerson ? 0 : 0.21F * scale), 0);
                GL11.glScalef(scale, -scale, -scale);

                GL11.glRotatef(SHRenderHelper.interpolate(anchor.field_70761_aq, anchor.field_70760_ar), 0, 1, 0);
                SHRenderHelper.setupRenderHero(true);

                // Depth writes are off while the properties draw and are turned back on before the
                // pop, so the field does not block geometry drawn after it.
                GL11.glDepthMask(false);

                if (isFirstPerson)
                {
                    // First person flips all three axes and turns 180 degrees about Y before the
                    // properties draw.
                    GL11.glScalef(-1, -1, -1);
                    GL11.glRotatef(180, 0, 1, 0);
                }

                for (RenderPropForcefield prop : list)
                {
                    prop.renderForcefield(anchor, 0.0625F);
                }
                SHRenderHelper.setupRenderHero(false);
                GL11.glDepthMask(true);
                GL11.glPopMatrix();
            }
        }
    }

    @Override
    public void onUpdate(Effect.Entry e, EntityLivingBase anchor)
    {
        HeroIteration iteration = HeroTracker.iter(anchor);
        HeroRenderer renderer;

        // The || stops before HeroRenderer.get is reached when there is no iteration.
        if (iteration == null || (renderer = HeroRenderer.get(iteration, anchor)).getPropStream(RenderPropForcefield.class, t -> t.shouldRender(anchor)).count() <= 0)
        {
            e.markForDeletion();
        }
    }
}
