/*
 * Reads booster settings from hero JSON, resolves an optional pair of custom icons, and works out
 * a per-frame booster width, length and alpha for subclasses that draw them. read runs before load
 * and registers the two icon names, so load can fetch them from IconTextureMap. renderBoosters
 * passes its result to a callback supplied by the caller.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.json.FloatData;
import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.texture.IconTextureMap;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.BiConsumer;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;

public abstract class AbstractHeroEffectBooster extends HeroEffectJson
{
    /**
     * Base width and length in that order, read from the JSON "scale" array into a two-element
     * array.
     */
    protected float[] size = {2.0F, 4.0F};
    protected float opacity = 1.0F;

    protected IIcon[] icons;
    protected String icon;
    protected BodyPart anchor = BodyPart.BODY;
    protected FloatData data = FloatData.NULL;

    /**
     * Binds the atlas that the returned pair belongs to, so draw with these icons before binding
     * another texture.
     */
    protected IIcon[] bindIcons()
    {
        if (icons == null)
        {
            // No custom icons loaded, fall back to the fire block's icons
            mc.func_110434_K().func_110577_a(TextureMap.field_110575_b);

            return new IIcon[] {
                    Blocks.field_150480_ab.func_149840_c(0),
                    Blocks.field_150480_ab.func_149840_c(1)
            };
        }

        mc.func_110434_K().func_110577_a(IconTextureMap.LOCATION);
        return icons;
    }

    public void renderBoosters(Entity entity, float[] size, float mult, float scale, BiConsumer<Float, Float> c)
    {
        // Straight-line distance between the entity's previous and current coordinates, that is,
        // how far it moved this tick.
        double vel = Math.sqrt((entity.field_70169_q - entity.field_70165_t) * (entity.field_70169_q - entity.field_70165_t)
                + (entity.field_70167_r - entity.field_70163_u) * (entity.field_70167_r - entity.field_70163_u)
                + (entity.field_70166_s - entity.field_70161_v) * (entity.field_70166_s - entity.field_70161_v));
        // Small wobble in [-1/15, 1/15], driven by the entity's tick count plus the render tick.
        double d = Math.sin((entity.field_70173_aa + ClientRenderHandler.renderTick) * 3) / 15;

        vel = MathHelper.func_151237_a(vel, 0, 8);
        // Example with vel 0, size {2, 4} and d 0: mult becomes curve(mult) * 4, and at the clamp
        // limit vel 8 the factor is 20.
        mult = FiskMath.curve(mult);
        mult *= vel * 2 + size[1];
        mult -= d / 3;

        // Width is (1 + d) * size[0] * scale, so with size[0] 2 and scale 1 it swings between
        // about 1.87 and 2.13.
        d++;
        d *= size[0] * scale;

        // Boosters fade slightly as the entity moves faster
        SHRenderHelper.setAlpha(opacity * Math.max(0.6F, 1 - (float) vel / 5));

        // The alpha set above equals opacity at rest and bottoms out at 0.6 * opacity once vel
        // reaches 2; the callback gets the negated width and the length.
        c.accept((float) -d, mult);
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("data"))
        {
            data = FloatData.read(in);
        }
        else if (name.equals("icon") && next == JsonToken.STRING)
        {
            icon = in.nextString();

            // The icon string is a format pattern expanded with 0 and 1.
            IconTextureMap.listenFor(String.format(icon, 0));
            IconTextureMap.listenFor(String.format(icon, 1));
        }
        else if (name.equals("scale") && next == JsonToken.BEGIN_ARRAY)
        {
            size = JsonHelper.readArray(in, new float[2], value -> value);
        }
        else if (name.equals("opacity") && next == JsonToken.NUMBER)
        {
            opacity = (float) in.nextDouble();
        }
        else if (name.equals("anchor") && next == JsonToken.STRING)
        {
            // Unknown part names fall back to BODY instead of failing.
            anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.BODY);
        }
        else
        {
            in.skipValue();
        }
    }

    @Override
    public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
    {
        if (icon != null)
        {
            icons = new IIcon[2];
            icons[0] = IconTextureMap.get(String.format(icon, 0));
            icons[1] = IconTextureMap.get(String.format(icon, 1));

            // A half-resolved pair is discarded, so icons is either null or holds two non-null
            // entries, and bindIcons falls back to fire.
            if (icons[0] == null || icons[1] == null)
            {
                icons = null;
            }
        }
    }
}
