/*
 * Holds a lightning aspect's optional colour, density, differ and opacity from JSON, keeping null
 * for unset so that inherit can fill the gaps from a parent. The getters default to white, density
 * 1, differ 0 and opacity 1. isLightning answers true, which is what makes V9Wrapper recolour it.
 */
package com.selvivo.heroes.client.json.trail;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * The lightning along a trail: its "color" (0xRRGGBB as a number), how many arcs run along it
 * ("density"), how far they stray up and down ("differ") and their "opacity". What a trail leaves
 * out it takes from its parent.
 */
public class JsonTrailLightning implements ITrailAspect
{
    private Integer color, density;
    private Float differ, opacity;

    @Override
    public Integer getColor()
    {
        return color != null ? color : 0xFFFFFF;
    }

    public int getDensity()
    {
        return density != null ? density : 1;
    }

    public float getDiffer()
    {
        return differ != null ? differ : 0;
    }

    public float getOpacity()
    {
        return opacity != null ? opacity : 1;
    }

    @Override
    public boolean isLightning()
    {
        return true;
    }

    /**
     * Fills each null field from the parent one at a time. A child that gives only density keeps
     * the parent's colour, differ and opacity.
     */
    public void inherit(JsonTrailLightning parent)
    {
        color = color != null ? color : parent.color;
        density = density != null ? density : parent.density;
        differ = differ != null ? differ : parent.differ;
        opacity = opacity != null ? opacity : parent.opacity;
    }

    public static JsonTrailLightning read(JsonReader in) throws IOException
    {
        JsonTrailLightning lightning = new JsonTrailLightning();
        in.beginObject();

        while (in.hasNext())
        {
            String name = in.nextName();

            // The kind is checked once for every name: a non-number value is skipped whatever its
            // key, and a number under an unknown key falls to the last branch.
            if (in.peek() != JsonToken.NUMBER)
            {
                in.skipValue();
            }
            else if (name.equals("color"))
            {
                // A non-integral colour such as 1.5 makes nextInt throw a NumberFormatException.
                lightning.color = in.nextInt();
            }
            else if (name.equals("density"))
            {
                lightning.density = in.nextInt();
            }
            else if (name.equals("differ"))
            {
                lightning.differ = (float) in.nextDouble();
            }
            else if (name.equals("opacity"))
            {
                lightning.opacity = (float) in.nextDouble();
            }
            else
            {
                in.skipValue();
            }
        }

        in.endObject();
        return lightning;
    }
}
