/*
 * Draws a sword sheath model on a configurable body part, scaled down to 80% and offset from that
 * part. The body hook always calls render, while the first-person arm hook does so only for a
 * right-arm anchor. render draws only when the inherited conditionals accept the entity. MODEL is
 * a static instance shared by every instance of this effect.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.item.ModelSwordSheath;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class HeroEffectPrometheusSheath extends HeroEffectJson
{
    protected static final ModelSwordSheath MODEL = new ModelSwordSheath();
    protected MultiTexture texture = new MultiTexture();
    protected BodyPart anchor = BodyPart.BODY;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // Non-texture passes always render. Texture passes render only when the configured texture
        // has an entry for that pass.
        return texture.hasTexture(pass) || !HeroRenderer.Pass.isTexturePass(pass);
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, pass, scale);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        if (anchor == BodyPart.RIGHT_ARM)
        {
            // 0.0625F is 1/16, the fixed scale used for the first-person arm, where no scale
            // argument is supplied.
            render(model, player, pass, 0.0625F);
        }
    }
    
    protected void render(ModelBipedMultiLayer model, Entity entity, int pass, float scale)
    {
        if (conditionals.evaluate(entity))
        {
            ModelRenderer r = anchor.getPart(model);
            
            model.renderParts(entity, r, scale, anim ->
            {
                float s = .8F;
                
                pushTexture();
                bindTexture(entity, model.armorSlot, texture, pass);
                
                GL11.glPushMatrix();
                // The scale is applied before the anchor part's transform, so the part's own
                // offsets also shrink by the factor of 0.8.
                GL11.glScalef(s, s, s);
                r.func_78794_c(scale);
                // The offset is applied inside the part's scaled frame, and its Y component is one
                // model unit (scale).
                GL11.glTranslatef(-0.125F, scale, 0.05F);
                
                // The flag is set on the shared static model during every render, so all instances
                // of this effect draw with leftSheath1's field_78807_k set.
                MODEL.leftSheath1.field_78807_k = true;
                
                MODEL.render(scale);
                GL11.glPopMatrix();
                
                // The texture is popped after the matrix, matching the push made before binding.
                popTexture();
            });
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("texture"))
        {
            texture = MultiTexture.read(in);
        }
        else if (name.equals("anchor") && next == JsonToken.STRING)
        {
            // Unknown part names fall back to BODY. Other keys, and anchors that are not strings,
            // are skipped.
            anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.BODY);
        }
        else in.skipValue();
    }
}
