/*
 * Draws a blurred, shaking copy of the body or first-person arm by rendering the same model many
 * times at low alpha. Each copy is shifted sideways along a sine and cosine path sampled slightly
 * earlier in time. Both render hooks wrap their own model call in a Runnable and hand it to
 * render, which does the work only when the conditionals hold for the entity. Any JSON field
 * passed to read is skipped.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class HeroEffectVibration extends HeroEffectJson
{
    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // Only texture passes with a non-null defaultTex entry are drawn.
        return HeroRenderer.Pass.isTexturePass(pass) && defaultTex[pass] != null;
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(entity, pass, ageInTicks, () -> model.renderBody(entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale));
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // The arm hook has no ageInTicks argument, so a time value is built from field_70173_aa
        // plus ClientRenderHandler.renderTick and fed to the same wobble formula.
        render(player, pass, player.field_70173_aa + ClientRenderHandler.renderTick, () -> model.renderArm(player, stack, iter, pass, 0.0625F));
    }

    protected void render(Entity entity, int pass, float ticks, Runnable runnable)
    {
        if (conditionals.evaluate(entity))
        {
            // With quality 2 this gives 20 layers, a smear of 0.015 time units between copies and
            // an alpha of 0.05 per copy.
            int quality = 2;
            int layers = 10 * quality;
            float smear = 0.03F / quality;
            float spread = 0.075F;
            float alpha = 1.0F / layers;
            float speed = 18.0F;

            if (pass == 1)
            {
                // On pass 1 the smear halves to 0.0075, the layers triple to 60 and alpha rises to
                // 0.06.
                smear /= 2.0F;
                layers *= 3;
                alpha *= 1.2D;
            }

            pushTexture();
            bindDefaultTexture(pass);

            // Depth writes are turned off so that a copy drawn earlier cannot depth-reject the
            // next, slightly shifted copy.
            GL11.glDepthMask(false);
            SHRenderHelper.setAlpha(alpha);

            for (int i = 0; i < layers; i++)
            {
                // Copy i samples the path at ticks - i*smear. X is a sine at speed 18 and Z is a
                // cosine at twice that frequency, both with amplitude 0.075. At ticks 0, copy 0
                // gets offsetX 0 and offsetZ 0.075.
                double offsetX = Math.sin((ticks - i * smear) * speed) * spread;
                double offsetZ = Math.cos((ticks - i * smear) * speed * 2.0F) * spread;

                GL11.glPushMatrix();
                // Z is negated and halved. Pass 1 widens X by 1.5, so the extra layers spread
                // further.
                GL11.glTranslated(pass == 1 ? offsetX * 1.5D : offsetX, 0.0D, -offsetZ / 2.0D);
                runnable.run();
                GL11.glPopMatrix();
            }

            // Alpha, depth mask and texture are restored in reverse order of setup, so later
            // rendering sees the normal state.
            SHRenderHelper.setAlpha(1.0F);
            GL11.glDepthMask(true);
            popTexture();
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // The value is consumed so the reader moves on to the next name.
        in.skipValue();
    }
}
