/*
 * Draws the model again with this effect's texture bound and tinted by opacity, by running the
 * supplied runnable. Nothing is drawn when opacity is 0 or below, or when the texture has no entry
 * for the pass. Unlike most effects here, this one does not let non-texture passes through without
 * a texture.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;

import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectOverlay extends HeroEffectJS
{
    public final MultiTexture texture = new MultiTexture();
    public float opacity = 1.0F;

    @Override
    void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        if (opacity > 0.0F)
        {
            if (texture.hasTexture(pass))
            {
                pushTexture();
                bindTexture(entity, texture, pass);
                GL11.glColor4f(1, 1, 1, opacity);
                runnable.run();
                // The colour is reset to opaque white so the tint does not carry into later
                // rendering.
                GL11.glColor4f(1, 1, 1, 1);
                popTexture();
            }
        }
    }
}
