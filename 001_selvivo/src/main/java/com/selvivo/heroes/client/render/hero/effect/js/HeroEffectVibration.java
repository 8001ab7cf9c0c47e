/*
 * Draws the model many times with the default texture at low alpha and with depth writes off. Each
 * copy is shifted by sine and cosine offsets sampled at slightly earlier times. Only texture
 * passes that have a default texture draw anything.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectVibration extends AbstractHeroEffectOverlay
{
    @Override
    protected void renderInternal(ModelBipedMultiLayer model, Entity entity, int pass, Runnable runnable)
    {
        if (HeroRenderer.Pass.isTexturePass(pass) && defaultTex[pass] != null)
        {
            // With quality 2, each pass draws 20 layers with smear 0.015 and alpha 0.05. Pass 1
            // instead draws 60 layers with smear 0.0075 and alpha 0.06.
            int quality = 2;
            int layers = 10 * quality;
            float smear = 0.03F / quality;
            float spread = 0.075F;
            float alpha = 1.0F / layers;
            float speed = 18.0F;
            float ticks = entity.field_70173_aa + ClientRenderHandler.renderTick;

            if (pass == 1)
            {
                smear /= 2.0F;
                layers *= 3;
                alpha = (float) (alpha * 1.2);
            }

            pushTexture();
            bindDefaultTexture(pass);

            GL11.glDepthMask(false);
            SHRenderHelper.setAlpha(alpha);

            for (int i = 0; i < layers; i++)
            {
                // Each layer samples the wave smear ticks further back. Z uses twice the frequency
                // of X, and when translating the Z shift is halved and negated while pass 1 scales
                // X by 1.5.
                double offsetX = Math.sin((ticks - i * smear) * speed) * spread;
                double offsetZ = Math.cos((ticks - i * smear) * speed * 2.0F) * spread;

                GL11.glPushMatrix();
                GL11.glTranslated(pass == 1 ? offsetX * 1.5 : offsetX, 0, -offsetZ / 2.0);
                runnable.run();
                GL11.glPopMatrix();
            }

            SHRenderHelper.setAlpha(1.0F);
            GL11.glDepthMask(true);

            popTexture();
        }
    }
}
