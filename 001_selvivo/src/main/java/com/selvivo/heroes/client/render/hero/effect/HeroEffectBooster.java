/*
 * Draws booster fire on a body part of a hero model in the body pass and, unless hideFirstPerson
 * is set, in the first-person arm pass. render() checks the conditionals and the inherited data
 * value, binds the fire icons and calls renderBoosters. Its callback positions the GL matrix on
 * the anchor part, and optionally on a mirrored copy, before each renderFire call. read() handles
 * the mirroring and placement keys and passes every other key to the superclass.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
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

public class HeroEffectBooster extends AbstractHeroEffectBooster
{
    /**
     * Multiplied by scale at draw time. The anchor copy uses -x and the mirrored copy uses +x.
     */
    protected float[] offset = new float[3];
    protected float[] rotation = new float[3];
    protected boolean mirror;
    /**
     * Only suppresses the first-person arm pass; the body pass still draws.
     */
    protected boolean hideFirstPerson;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return pass == 1;
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, model.getArmorStack(entity), pass, scale, false);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // Same arm rule as the beam effect, with the fixed scale 0.0625 and hand set to true.
        if (!hideFirstPerson && (anchor == BodyPart.RIGHT_ARM || mirror && anchor == BodyPart.LEFT_ARM))
        {
            render(model, player, stack, pass, 0.0625F, true);
        }
    }

    protected void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, float scale, boolean hand)
    {
        if (conditionals.evaluate(entity))
        {
            // A multiplier of zero or less skips all drawing. Otherwise it is passed with size to
            // renderBoosters, which supplies the inner and outer scale to the callback.
            float mult = data.get(entity, stack, 0);

            if (mult > 0)
            {
                pushTexture();
                // The icons are bound once per call, and l[0] and l[1] are reused as the two fire
                // icons for every copy.
                IIcon[] l = bindIcons();

                renderBoosters(entity, size, mult, scale, (innerScale, outerScale) -> {
                    // A self-opposite anchor gets two copies on one part. The second uses +x with
                    // negated y and z rotations and no 180-degree flip, unlike the beam effect.
                    if (!hand && mirror && anchor == anchor.opposite())
                    {
                        ModelRenderer r = anchor.getPart(model);
                        model.renderParts(entity, r, scale, anim -> {
                            GL11.glPushMatrix();
                            r.func_78794_c(scale);

                            GL11.glPushMatrix();
                            GL11.glTranslatef(-offset[0] * scale, offset[1] * scale, offset[2] * scale);

                            GL11.glRotatef(rotation[0], 1, 0, 0);
                            GL11.glRotatef(rotation[1], 0, 1, 0);
                            GL11.glRotatef(rotation[2], 0, 0, 1);

                            SHRenderHooks.renderFire(l[0], l[1], innerScale, outerScale);

                            GL11.glPopMatrix();

                            GL11.glPushMatrix();
                            GL11.glTranslatef(offset[0] * scale, offset[1] * scale, offset[2] * scale);
                            GL11.glRotatef(rotation[0], 1, 0, 0);
                            GL11.glRotatef(-rotation[1], 0, 1, 0);
                            GL11.glRotatef(-rotation[2], 0, 0, 1);

                            SHRenderHooks.renderFire(l[0], l[1], innerScale, outerScale);

                            GL11.glPopMatrix();
                            GL11.glPopMatrix();
                        });
                    }
                    else
                    {
                        if (!hand || anchor == BodyPart.RIGHT_ARM)
                        {
                            ModelRenderer r = anchor.getPart(model);
                            model.renderParts(entity, r, scale, anim -> {
                                GL11.glPushMatrix();
                                r.func_78794_c(scale);
                                GL11.glTranslatef(-offset[0] * scale, offset[1] * scale, offset[2] * scale);

                                GL11.glRotatef(rotation[0], 1, 0, 0);
                                GL11.glRotatef(rotation[1], 0, 1, 0);
                                GL11.glRotatef(rotation[2], 0, 0, 1);

                                SHRenderHooks.renderFire(l[0], l[1], innerScale, outerScale);

                                GL11.glPopMatrix();
                            });
                        }
                        // Mirrored copy on the opposite part, with +x and negated y and z
                        // rotations. In hand mode it is drawn only for a left-arm anchor.
                        if (mirror && anchor != anchor.opposite() && (!hand || anchor == BodyPart.LEFT_ARM))
                        {
                            ModelRenderer r = anchor.opposite().getPart(model);
                            model.renderParts(entity, r, scale, anim -> {
                                GL11.glPushMatrix();
                                r.func_78794_c(scale);
                                GL11.glTranslatef(offset[0] * scale, offset[1] * scale, offset[2] * scale);

                                GL11.glRotatef(rotation[0], 1, 0, 0);
                                GL11.glRotatef(-rotation[1], 0, 1, 0);
                                GL11.glRotatef(-rotation[2], 0, 0, 1);

                                SHRenderHooks.renderFire(l[0], l[1], innerScale, outerScale);

                                GL11.glPopMatrix();
                            });
                        }
                    }
                });

                // The colour is reset to opaque white before the texture is restored, so later
                // rendering is not tinted.
                GL11.glColor4f(1, 1, 1, 1);
                popTexture();
            }
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("mirror") && next == JsonToken.BOOLEAN)
        {
            mirror = in.nextBoolean();
        }

        else if (name.equals("hideFirstPerson") && next == JsonToken.BOOLEAN)
        {
            hideFirstPerson = in.nextBoolean();
        }

        else if (name.equals("offset") && next == JsonToken.BEGIN_ARRAY)
        {
            offset = JsonHelper.readArray3f(in);
        }

        else if (name.equals("rotation") && next == JsonToken.BEGIN_ARRAY)
        {
            rotation = JsonHelper.readArray3f(in);
        }

        else super.read(in, name, next);
    }
}
