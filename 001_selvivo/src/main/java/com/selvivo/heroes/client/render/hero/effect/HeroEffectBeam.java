/*
 * Draws configurable beams from a body part of a hero model, both in the body render pass and in
 * the first-person arm pass. JSON keys fill the fields through read(). Each component beam in the
 * list is parsed by ComponentBeam.read. At draw time, render() checks the conditionals and the
 * length, then positions the GL matrix on the anchor part, and optionally on a mirrored copy.
 * renderBeam() then turns every component into a source and destination segment and hands it to
 * IBeamRenderer.renderBeams. The effect draws nothing until a componentBeams array has been read,
 * because shouldRenderPass needs a non-null list.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.json.FloatData;
import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.json.beam.IBeamRenderer;
import com.selvivo.heroes.client.json.beam.JsonBeam;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.effect.Beam;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class HeroEffectBeam extends HeroEffectJson
{
    /**
     * Stays null until a "componentBeams" array is read. An empty array makes it non-null, but
     * renderBeam then emits no segments.
     */
    protected List<ComponentBeam> componentBeams;
    protected JsonBeam type;
    /**
     * Stored in model units and multiplied by scale at draw time. The x value is negated on the
     * anchor side and kept positive on the mirrored side: x = 2 at scale 0.0625 translates by
     * -0.125 on the anchor and +0.125 on the mirror.
     */
    protected float[] offset = new float[3];
    protected float[] rotation = new float[3];
    protected Vec3 color = SHRenderHelper.WHITE;
    protected boolean mirror;
    /**
     * Also the fallback when read() gets an anchor name that BodyPart.getOrDefault does not
     * recognise.
     */
    protected BodyPart anchor = BodyPart.RIGHT_ARM;
    /**
     * Multiplied by scale in render(), and only a result above zero draws anything.
     */
    protected FloatData length = FloatData.NULL;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return componentBeams != null && pass == 1;
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, model.getArmorStack(entity), pass, scale, false);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        // In the first-person arm pass the anchor must be the right arm, or the left arm with
        // mirror on. It always uses the fixed scale 0.0625 with hand set to true.
        if (anchor == BodyPart.RIGHT_ARM || mirror && anchor == BodyPart.LEFT_ARM)
        {
            render(model, player, stack, pass, 0.0625F, true);
        }
    }

    /**
     * The hand flag limits drawing to arm-anchored copies, and never uses the branch for parts
     * that are their own opposite.
     */
    protected void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, float scale, boolean hand)
    {
        if (conditionals.evaluate(entity))
        {
            // A length value of 16 at scale 0.0625 gives 1.0. Zero or a negative value skips all
            // GL state changes, the texture push included.
            float length = this.length.get(entity, stack, 0) * scale;

            if (length > 0)
            {
                // The cull-face state is saved so it can be restored after the beams, which are
                // drawn with culling on.
                boolean cullFace = GL11.glGetBoolean(GL11.GL_CULL_FACE);
                GL11.glEnable(GL11.GL_CULL_FACE);

                pushTexture();
                float partialTicks = FiskHeroes.proxy.getRenderTick();
                // Tick count plus partial ticks gives a continuous time that the beam renderer can
                // animate with.
                float time = entity.field_70173_aa + partialTicks;
                boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(entity);
                // Needs both the client player and a setting equal to 0. It selects which offset
                // each component beam uses in renderBeam.
                boolean isFirstPerson = isClientPlayer && mc.field_71474_y.field_74320_O == 0;

                // An anchor that is its own opposite gets both copies on the same part, inside one
                // renderPart call. The second copy uses +x, a 180-degree flip about z and a
                // negated y rotation.
                if (!hand && mirror && anchor == anchor.opposite())
                {
                    ModelRenderer r = anchor.getPart(model);
                    model.renderPart(r, scale, 0, () -> {
                        GL11.glPushMatrix();
                        r.func_78794_c(scale);

                        GL11.glPushMatrix();
                        GL11.glTranslatef(-offset[0] * scale, offset[1] * scale, offset[2] * scale);

                        GL11.glRotatef(rotation[0], 1, 0, 0);
                        GL11.glRotatef(rotation[1], 0, 1, 0);
                        GL11.glRotatef(rotation[2], 0, 0, 1);

                        renderBeam(entity, length, time, scale, isClientPlayer, isFirstPerson, partialTicks);

                        // Popping here makes the second copy start from the part's own transform
                        // and not from the first beam's.
                        GL11.glPopMatrix();

                        GL11.glPushMatrix();
                        GL11.glTranslatef(offset[0] * scale, offset[1] * scale, offset[2] * scale);
                        GL11.glRotatef(180, 0, 0, 1);

                        GL11.glRotatef(rotation[0], 1, 0, 0);
                        GL11.glRotatef(-rotation[1], 0, 1, 0);
                        GL11.glRotatef(rotation[2], 0, 0, 1);

                        renderBeam(entity, length, time, scale, isClientPlayer, isFirstPerson, partialTicks);

                        GL11.glPopMatrix();
                        GL11.glPopMatrix();
                    });
                }
                else
                {
                    // The anchor-side copy, skipped in hand mode unless the anchor is the right
                    // arm.
                    if (!hand || anchor == BodyPart.RIGHT_ARM)
                    {
                        ModelRenderer r = anchor.getPart(model);
                        model.renderPart(r, scale, 0, () -> {
                            GL11.glPushMatrix();
                            r.func_78794_c(scale);
                            GL11.glTranslatef(-offset[0] * scale, offset[1] * scale, offset[2] * scale);

                            GL11.glRotatef(rotation[0], 1, 0, 0);
                            GL11.glRotatef(rotation[1], 0, 1, 0);
                            GL11.glRotatef(rotation[2], 0, 0, 1);

                            renderBeam(entity, length, time, scale, isClientPlayer, isFirstPerson, partialTicks);
                            GL11.glPopMatrix();
                        });
                    }
                    // The mirrored copy goes on the opposite part with +x and unchanged rotations,
                    // unlike the self-opposite branch. In hand mode it is drawn only for a
                    // left-arm anchor.
                    if (mirror && anchor != anchor.opposite() && (!hand || anchor == BodyPart.LEFT_ARM))
                    {
                        ModelRenderer r = anchor.opposite().getPart(model);
                        model.renderPart(r, scale, 0, () -> {
                            GL11.glPushMatrix();
                            r.func_78794_c(scale);
                            GL11.glTranslatef(offset[0] * scale, offset[1] * scale, offset[2] * scale);

                            GL11.glRotatef(rotation[0], 1, 0, 0);
                            GL11.glRotatef(rotation[1], 0, 1, 0);
                            GL11.glRotatef(rotation[2], 0, 0, 1);

                            renderBeam(entity, length, time, scale, isClientPlayer, isFirstPerson, partialTicks);
                            GL11.glPopMatrix();
                        });
                    }
                }

                // Culling is disabled again only if it was off before. If it was already on, it
                // stays on.
                if (!cullFace)
                {
                    GL11.glDisable(GL11.GL_CULL_FACE);
                }

                // Lighting and hero render state are reset after the beams, then the texture
                // pushed earlier is popped.
                SHRenderHelper.resetLighting();
                SHRenderHelper.setupRenderHero(true);
                popTexture();
            }
        }
    }

    /**
     * Each component gives src = beam offset × scale and dst = src + direction × length. An offset
     * of (0,2,0) at scale 0.0625 gives src (0,0.125,0). A direction of (0,0,-1) with length 1
     * gives dst (0,0.125,-1). Direction is not normalised here, so its magnitude stretches the
     * segment.
     */
    public void renderBeam(Entity entity, float length, float time, float scale, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        IBeamRenderer.renderBeams(entity, type, color, 1, time, scale, partialTicks, func -> {
            for (ComponentBeam c : componentBeams)
            {
                Point3f p = c.beam.getOffset(isFirstPerson);
                Vec3 src = Vec3.func_72443_a(p.x * scale, p.y * scale, p.z * scale);
                Vec3 dst = src.func_72441_c(c.direction[0] * length, c.direction[1] * length, c.direction[2] * length);

                func.consume(src, dst, c.beam.getSize());
            }
        });
    }

    /**
     * Some keys are matched on name alone and others also on token type. Mistyped and unknown keys
     * are skipped here and never passed to a superclass reader.
     */
    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("color"))
        {
            color = SHRenderHelper.getColorFromHex(JsonHelper.readInt(in, -1));
        }

        else if (name.equals("componentBeams") && next == JsonToken.BEGIN_ARRAY)
        {
            // A repeated "componentBeams" key replaces the earlier list. Entries that are not
            // objects come back as null and are dropped.
            componentBeams = new ArrayList<>();
            in.beginArray();

            while (in.hasNext())
            {
                ComponentBeam c = ComponentBeam.read(in);
                if (c != null) componentBeams.add(c);
            }
            in.endArray();
        }

        else if (name.equals("renderer") && next == JsonToken.STRING)
        {
            // The renderer name is turned into a ResourceLocation and loaded through the client's
            // resource manager.
            type = JsonBeam.READER.read(mc.func_110442_L(), new ResourceLocation(in.nextString()));
        }

        else if (name.equals("length"))
        {
            length = FloatData.read(in);
        }

        else if (name.equals("mirror") && next == JsonToken.BOOLEAN)
        {
            mirror = in.nextBoolean();
        }

        else if (next == JsonToken.BEGIN_ARRAY)
        {
            if (name.equals("offset"))
            {
                offset = JsonHelper.readArray3f(in);
            }
            else if (name.equals("rotation"))
            {
                rotation = JsonHelper.readArray3f(in);
            }
            else in.skipValue();
        }

        else if (name.equals("anchor") && next == JsonToken.STRING)
        {
            anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.RIGHT_ARM);
        }

        else in.skipValue();
    }

    /**
     * Pairs a beam shape with a direction vector. The defaults, a new Beam and a zero direction,
     * give a segment whose src equals its dst.
     */
    public static class ComponentBeam
    {
        private Beam beam = new Beam();
        private float[] direction = new float[3];

        /**
         * A non-object value is skipped and null is returned so the caller can drop it. Inside the
         * object, non-name tokens and unknown or mistyped keys are skipped.
         */
        public static ComponentBeam read(JsonReader in) throws IOException
        {
            if (in.peek() == JsonToken.BEGIN_OBJECT)
            {
                ComponentBeam c = new ComponentBeam();
                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        String name = in.nextName();

                        if (name.equals("beam") && in.peek() == JsonToken.BEGIN_OBJECT)
                        {
                            Beam beam = Beam.read(in);
                            // If Beam.read returns null, the default beam is kept.
                            if (beam != null) c.beam = beam;
                        }

                        else if (name.equals("direction") && in.peek() == JsonToken.BEGIN_ARRAY)
                        {
                            c.direction = JsonHelper.readArray3f(in);
                        }

                        else in.skipValue();
                        // The continue keeps the skip below for tokens that are not names; a
                        // handled name's value has already been consumed.
                        continue;
                    }
                    in.skipValue();
                }
                in.endObject();
                return c;
            }
            in.skipValue();
            return null;
        }
    }
}
