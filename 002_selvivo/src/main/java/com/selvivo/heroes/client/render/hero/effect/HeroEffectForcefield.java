/*
 * Draws a textured sphere around an entity as a forcefield, using properties read from JSON. It
 * takes no part in the model's render passes. Instead, at the end of each client tick it registers
 * the shared EffectForcefield with EffectRenderHandler while the conditionals pass and data yields
 * a value above zero. renderForcefield repeats that check, places the sphere using offset,
 * rotation and scale, then calls render. render draws the sphere twice with a scrolling glint
 * texture, tinted by color together with the data value.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.json.FloatData;
import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ModelSphere;
import com.selvivo.heroes.client.render.effect.EffectForcefield;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.TextureHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class HeroEffectForcefield extends HeroEffect
{
    protected Vec3 color = SHRenderHelper.WHITE;
    protected float[] offset = new float[3];
    protected float[] rotation;
    protected float[] renderScale;
    /**
     * Equator and dome segment counts for the sphere. JSON may replace them, and render passes
     * them to getModel.
     */
    protected int[] shape = { 36, 18 };

    protected FloatData data = FloatData.NULL;

    private final Map<Integer, ModelSphere> models = new HashMap<>();

    /**
     * Spheres of radius 1 are cached under Objects.hash of the two counts, so a segment pair is
     * built once and reused every frame.
     */
    private ModelSphere getModel(int equatorSegs, int domeSegs)
    {
        return models.computeIfAbsent(Objects.hash(equatorSegs, domeSegs), k -> new ModelSphere(1, equatorSegs, domeSegs));
    }

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return false;
    }

    @Override
    public void onClientTick(EntityPlayer player, HeroIteration iter, TickEvent.Phase phase)
    {
        if (phase == TickEvent.Phase.END)
        {
            // Registration repeats on every tick the condition holds. It needs both the
            // field_72995_K flag of field_70170_p and shouldRender.
            if (player.field_70170_p.field_72995_K && shouldRender(player))
            {
                EffectRenderHandler.addPersistent(player, EffectForcefield.INSTANCE);
            }
        }
    }

    public boolean shouldRender(Entity entity)
    {
        return conditionals.evaluate(entity) && data.get(entity, null, 0) > 0;
    }

    /**
     * scale multiplies only the offset; renderScale is applied unscaled. The push and pop keep all
     * of these transforms from leaking into later drawing.
     */
    public void renderForcefield(Entity entity, float scale)
    {
        if (conditionals.evaluate(entity))
        {
            float mult = data.get(entity, null, 0);

            if (mult > 0)
            {
                GL11.glPushMatrix();
                GL11.glTranslatef(offset[0] * scale, offset[1] * scale, offset[2] * scale);

                // The rotations are issued Z, Y, X, so on the vertices the X rotation applies
                // first, then Y, then Z.
                if (rotation != null)
                {
                    GL11.glRotatef(rotation[2], 0, 0, 1);
                    GL11.glRotatef(rotation[1], 0, 1, 0);
                    GL11.glRotatef(rotation[0], 1, 0, 0);
                }

                if (renderScale != null)
                {
                    GL11.glScalef(renderScale[0], renderScale[1], renderScale[2]);
                }

                // This flip of 180 degrees about X comes after the configured transforms, so it
                // acts in the sphere's local space.
                GL11.glRotatef(180, 1, 0, 0);

                render(entity, mult);
                GL11.glPopMatrix();
            }
        }
    }

    private void render(Entity entity, float mult)
    {
        // The time base for the texture scroll is field_70173_aa plus
        // ClientRenderHandler.renderTick.
        float ticks = entity.field_70173_aa + ClientRenderHandler.renderTick;

        SHRenderHelper.setGlColor(color, mult);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_COLOR);
        mc.func_110434_K().func_110577_a(TextureHelper.RES_ITEM_GLINT);

        for (int i = 0; i < 2; ++i)
        {
            // Pass 0 scrolls by ticks*0.02 and pass 1 by ticks*0.08; at 100 ticks that is 2 and 8.
            // The texture is also scaled to a third and tilted +30 or -30 degrees, so the two
            // layers drift apart.
            float f1 = ticks * (0.001F + (i * 0.003F)) * 20.0F;
            float f2 = 0.33333334F;

            GL11.glMatrixMode(GL11.GL_TEXTURE);
            GL11.glLoadIdentity();
            GL11.glScalef(f2, f2, f2);
            GL11.glRotatef((30 - (i * 60)), 0, 0, 1);
            GL11.glTranslatef(0, f1, 0);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);

            getModel(shape[0], shape[1]).render(1.0F);
        }

        // Resetting the texture matrix and returning to modelview stops the scroll transforms from
        // carrying into whatever draws next.
        GL11.glMatrixMode(GL11.GL_TEXTURE);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Keys that need an array are read only when the next token opens one. Any other key or
        // token kind is skipped so the reader stays aligned.
        if (name.equals("color"))
            color = SHRenderHelper.getColorFromHex(JsonHelper.readInt(in, -1));
        else if (name.equals("data"))
            data = FloatData.read(in);
        else if (next == JsonToken.BEGIN_ARRAY)
        {
            // "translation" and "offset" are aliases for the same field. For shape, the current
            // value is passed to readArray as the default.
            if (name.equals("translation") || name.equals("offset"))
                offset = JsonHelper.readArray3f(in);
            else if (name.equals("rotation"))
                rotation = JsonHelper.readArray3f(in);
            else if (name.equals("scale"))
                renderScale = JsonHelper.readArray3f(in);
            else if (name.equals("shape"))
                shape = JsonHelper.readArray(in, shape);
            else
                in.skipValue();
        }
        else
            in.skipValue();
    }
}
