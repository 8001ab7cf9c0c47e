/*
 * Holds a trail's particle settings from JSON, each nullable so that inherit can fill it from a
 * parent's. The getters default to density 1, differ 0, scale 1, fade 0 and opacity 1. Texture has
 * no default and stays null when neither file gives it.
 */
package com.selvivo.heroes.client.json.trail;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

/**
 * The particles a trail leaves: their "texture", how many rows run up the runner's height
 * ("density"), how far they stray up and down ("differ"), their "scale", the ticks they take to
 * fade ("fade", at least the trail's own) and their "opacity". What a trail leaves out it takes
 * from its parent.
 */
public class JsonTrailParticles
{
    private ResourceLocation texture;
    private Integer density, fade;
    private Float differ, scale, opacity;

    public ResourceLocation getTexture()
    {
        return texture;
    }

    public int getDensity()
    {
        return density != null ? density : 1;
    }

    public float getDiffer()
    {
        return differ != null ? differ : 0;
    }

    public float getScale()
    {
        return scale != null ? scale : 1;
    }

    public int getFade()
    {
        // Zero when neither this object nor the parent it inherited from set a fade.
        return fade != null ? fade : 0;
    }

    public float getOpacity()
    {
        return opacity != null ? opacity : 1;
    }

    public void inherit(JsonTrailParticles parent)
    {
        // Texture merges like the numbers: the child's own value wins, even when both are set.
        texture = texture != null ? texture : parent.texture;
        density = density != null ? density : parent.density;
        fade = fade != null ? fade : parent.fade;
        differ = differ != null ? differ : parent.differ;
        scale = scale != null ? scale : parent.scale;
        opacity = opacity != null ? opacity : parent.opacity;
    }

    public static JsonTrailParticles read(JsonReader in) throws IOException
    {
        JsonTrailParticles particles = new JsonTrailParticles();
        in.beginObject();

        while (in.hasNext())
        {
            String name = in.nextName();

            // Texture is the only string key, so it is checked before the number test that would
            // otherwise skip it.
            if (name.equals("texture") && in.peek() == JsonToken.STRING)
            {
                // new ResourceLocation splits "domain:path"; without a colon, the game's default
                // domain is used.
                particles.texture = new ResourceLocation(in.nextString());
            }
            else if (in.peek() != JsonToken.NUMBER)
            {
                in.skipValue();
            }
            else if (name.equals("density"))
            {
                particles.density = in.nextInt();
            }
            else if (name.equals("fade"))
            {
                particles.fade = in.nextInt();
            }
            else if (name.equals("differ"))
            {
                particles.differ = (float) in.nextDouble();
            }
            else if (name.equals("scale"))
            {
                particles.scale = (float) in.nextDouble();
            }
            else if (name.equals("opacity"))
            {
                particles.opacity = (float) in.nextDouble();
            }
            else
            {
                in.skipValue();
            }
        }

        in.endObject();
        return particles;
    }
}
