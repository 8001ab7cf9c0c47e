/*
 * Draws a jetpack model on a configurable body part of a hero's biped model. On render pass 1 it
 * also draws flames at two nozzles, scaled by a value taken per entity. The body hook and the
 * first-person arm hook both lead into render, and the arm hook does so only for a right-arm
 * anchor. render draws only when the inherited conditionals accept the entity. MODEL is static, so
 * every instance of this effect shares one jetpack model.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ModelMantaJetpack;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

import org.lwjgl.opengl.GL11;

public class HeroEffectMantaJetpack extends AbstractHeroEffectBooster
{
    protected static final ModelMantaJetpack MODEL = new ModelMantaJetpack();
    protected MultiTexture texture = new MultiTexture();
    
    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // Pass 1 is always accepted because the flames are drawn there whatever the texture. Other
        // texture passes render only when the configured texture has an entry for that pass, and
        // non-texture passes always render.
        return pass == 1 || !HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass);
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, model.getArmorStack(entity), pass, scale);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        if (anchor == BodyPart.RIGHT_ARM)
        {
            // 0.0625F is 1/16, the fixed scale used for the first-person arm, where no scale
            // argument is passed in.
            render(model, player, stack, pass, 0.0625F);
        }
    }
    
    protected void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, float scale)
    {
        if (conditionals.evaluate(entity))
        {
            ModelRenderer r = anchor.getPart(model);
            
            model.renderParts(entity, r, scale, anim ->
            {
                pushTexture();
                bindTexture(entity, model.armorSlot, texture, pass);
                
                GL11.glPushMatrix();
                r.func_78794_c(scale);
                MODEL.render(scale);
                
                if (pass == 1)
                {
                    // The multiplier comes from the inherited data source for this entity and
                    // stack, with 0 as the default. A value of zero or below skips the flames
                    // entirely.
                    float mult = data.get(entity, stack, 0f);
                    
                    if (mult > 0)
                    {
                        IIcon[] icons = bindIcons();
                        
                        // This is applied once, outside the per-booster callback, so both nozzles
                        // are positioned relative to shape1.
                        MODEL.shape1.func_78794_c(scale);
                        renderBoosters(entity, size, mult, scale, (min, max) ->
                        {
                            // Each nozzle gets its own push and pop, so the second flame starts
                            // from shape1's frame instead of inheriting the shape9 and shape10
                            // transforms.
                            GL11.glPushMatrix();
                            MODEL.shape9.func_78794_c(scale);
                            MODEL.shape10.func_78794_c(scale);
                            GL11.glTranslatef(0, scale, 0);
                            SHRenderHooks.renderFire(icons[0], icons[1], min, max);
                            GL11.glPopMatrix();

                            GL11.glPushMatrix();
                            MODEL.shape12.func_78794_c(scale);
                            MODEL.shape13.func_78794_c(scale);
                            GL11.glTranslatef(0, scale, 0);
                            SHRenderHooks.renderFire(icons[0], icons[1], min, max);
                            GL11.glPopMatrix();
                        });
                    }
                }
                
                // Texture state is restored before the matrix pop, matching the two pushes made at
                // the start of the callback.
                popTexture();
                GL11.glPopMatrix();
            });
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("texture"))
        {
            // A texture entry replaces the whole MultiTexture. Any other property goes to the
            // superclass read, so inherited settings are still loaded.
            texture = MultiTexture.read(in);
        }
        else super.read(in, name, next);
    }
}
