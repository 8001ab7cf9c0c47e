/*
 * Draws a coloured, textured sphere around an entity, using an offset, rotation, per-axis scale
 * and segment counts set from JSON or from setters. At the END of each client tick, when the world
 * check passes and shouldRender succeeds, the forcefield effect is registered as persistent for
 * the player. shouldRender also refreshes opacity from the optional FloatData, and
 * renderForcefield draws only while that opacity is above zero. Sphere models are cached by
 * segment pair in a static map shared by all instances.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.json.FloatData;
import com.selvivo.heroes.client.json.JsonHelper;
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

import javax.vecmath.Point3f;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class RenderPropForcefield extends AbstractRenderPropColor
{
    /**
     * Shared across all instances, so each segment pair builds its sphere only once.
     */
    private static final Map<Integer, ModelSphere> MODELS = new HashMap<>();

    private final Point3f offset = new Point3f();
    private final Point3f rotation = new Point3f();
    /**
     * Starts at (0, 0, 0) on every axis until setScale or the "scale" JSON key assigns it.
     */
    private final Point3f renderScale = new Point3f();

    /**
     * Equator and dome segment counts passed to ModelSphere, 36 by 18 by default.
     */
    private int[] shape = {36, 18};

    /**
     * Overwritten by shouldRender whenever data is set; otherwise it keeps 1 or whatever value was
     * last assigned.
     */
    public float opacity = 1.0F;

    private FloatData data;

    public HeroRenderProp setOffset(float x, float y, float z)
    {
        offset.set(x, y, z);
        return this;
    }

    public HeroRenderProp setRotation(float x, float y, float z)
    {
        rotation.set(x, y, z);
        return this;
    }

    public HeroRenderProp setScale(float x, float y, float z)
    {
        renderScale.set(x, y, z);
        return this;
    }

    public HeroRenderProp setScale(float scale)
    {
        return setScale(scale, scale, scale);
    }

    public HeroRenderProp setShape(int x, int y)
    {
        // Writes into the existing array, whereas the JSON reader may replace the array entirely.
        shape[0] = x;
        shape[1] = y;
        return this;
    }

    @Override
    void onClientTick(EntityPlayer player, HeroIteration iter, TickEvent.Phase phase)
    {
        if (phase == TickEvent.Phase.END && player.field_70170_p.field_72995_K && shouldRender(player))
            EffectRenderHandler.addPersistent(player, EffectForcefield.INSTANCE);
    }

    public boolean shouldRender(Entity entity)
    {
        if (isActive(entity))
        {
            if (data != null)
            {
                // opacity is updated as a side effect, and renderForcefield reads it later, so
                // shouldRender must run first to supply a current value.
                opacity = data.get(entity, null, 0);
            }
            return opacity > 0;
        }
        return false;
    }

    public void renderForcefield(Entity entity, float scale)
    {
        if (opacity > 0)
        {
            GL11.glPushMatrix();
            // Only the offset is multiplied by the scale argument; rotation and renderScale are
            // applied as stored.
            GL11.glTranslatef(offset.x * scale, offset.y * scale, offset.z * scale);
            SHRenderHelper.applyRotation(rotation, 1, 1, 1);
            SHRenderHelper.applyScale(renderScale);
            GL11.glRotatef(180, 1, 0, 0);
            render(entity);
            GL11.glPopMatrix();
        }
    }

    private void render(Entity entity)
    {
        // A time value built from the entity's tick field plus ClientRenderHandler.renderTick,
        // which drives the texture scroll below.
        float ticks = entity.field_70173_aa + ClientRenderHandler.renderTick;

        SHRenderHelper.setGlColor(color.getRGB(), opacity);
        // The source alpha comes from opacity through setGlColor, and the destination is weighted
        // by one minus the constant colour.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_COLOR);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureHelper.RES_ITEM_GLINT);

        // Draws the same sphere twice. Each pass scales the texture matrix by a third, rotates it
        // by 30 then -30 degrees, and scrolls it at 0.02 or 0.08 per time unit. For example, at
        // ticks 100 pass 0 shifts by 2 and pass 1 by 8.
        for (int i = 0; i < 2; ++i)
        {
            float translation = ticks * (0.001F + i * 0.003F) * 20;
            float scaleFactor = 0.33333334F;

            GL11.glMatrixMode(GL11.GL_TEXTURE);
            GL11.glLoadIdentity();
            GL11.glScalef(scaleFactor, scaleFactor, scaleFactor);
            GL11.glRotatef(30 - i * 60, 0, 0, 1);
            GL11.glTranslatef(0, translation, 0);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);

            getModel(shape[0], shape[1]).render(1.0F);
        }
        // Restores the texture matrix to identity so later drawing is not affected, and leaves the
        // matrix mode on MODELVIEW.
        GL11.glMatrixMode(GL11.GL_TEXTURE);
        GL11.glLoadIdentity();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
    }

    public static class Effect extends AbstractRenderPropColor.Effect<RenderPropForcefield>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropForcefield();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            // "data" is handed to FloatData.read whatever its token type.
            if (name.equals("data"))
                prop.data = FloatData.read(in);
            else if (next == JsonToken.BEGIN_ARRAY)
            {
                // "translation" and "offset" are aliases that both set offset.
                if (name.equals("translation") || name.equals("offset"))
                    prop.offset.set(JsonHelper.readArray3f(in));
                else if (name.equals("rotation"))
                    prop.rotation.set(JsonHelper.readArray3f(in));
                else if (name.equals("scale"))
                    prop.renderScale.set(JsonHelper.readArray3f(in));
                else if (name.equals("shape"))
                    prop.shape = JsonHelper.readArray(in, prop.shape);
                else
                    in.skipValue();
            }
            else
                super.read(in, name, next);
        }
    }

    private static ModelSphere getModel(int equatorSegs, int domeSegs)
    {
        // Every cached sphere has radius 1; size comes from renderScale instead.
        return MODELS.computeIfAbsent(Objects.hash(equatorSegs, domeSegs), k -> new ModelSphere(1.0F, equatorSegs, domeSegs));
    }
}
