/*
 * Tints the drawn surface orange in pass 1 by redrawing it with a named texture, an equal depth
 * test and a constant-alpha blend, then restores standard alpha blending.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;

import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class HeroEffectMetalHeat extends AbstractHeroEffectOverlay
{
    public String texture;
    public float opacity = 1.0F;

    @Override
    protected void renderInternal(ModelBipedMultiLayer model, Entity entity, int pass, Runnable runnable)
    {
        if (pass == 1 && opacity > 0.0F)
        {
            bindTexture(entity, texture, 0);

            GL11.glDepthMask(false);
            GL11.glDepthFunc(GL11.GL_EQUAL);
            // GL_ONE_MINUS_CONSTANT_ALPHA reads the current GL blend colour, which this class does
            // not set.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);

            GL11.glColor4f(1.0F, 0.75F, 0.5F, opacity);

            runnable.run();

            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glDepthFunc(GL11.GL_LEQUAL);
            GL11.glDepthMask(true);
        }
    }
}
