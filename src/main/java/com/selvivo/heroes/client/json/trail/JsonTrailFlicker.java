/*
 * Holds a flicker's optional colour and opacity, read from a JSON object; null means unset, so
 * inherit can fill the value from the parent. The getters turn unset values into white and full
 * opacity.
 */
package com.selvivo.heroes.client.json.trail;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * The bolts that flicker around a running speedster: their "color" (0xRRGGBB as a number) and
 * "opacity". What a trail leaves out it takes from its parent.
 */
public class JsonTrailFlicker implements ITrailAspect
{
    private Integer color;
    private Float opacity;

    @Override
    public Integer getColor()
    {
        return color != null ? color : 0xFFFFFF;
    }

    public float getOpacity()
    {
        return opacity != null ? opacity : 1;
    }

    public void inherit(JsonTrailFlicker parent)
    {
        // Only null fields take the parent's value. The parent's may be null too, in which case
        // the getter's default still applies.
        color = color != null ? color : parent.color;
        opacity = opacity != null ? opacity : parent.opacity;
    }

    public static JsonTrailFlicker read(JsonReader in) throws IOException
    {
        JsonTrailFlicker flicker = new JsonTrailFlicker();
        in.beginObject();

        while (in.hasNext())
        {
            String name = in.nextName();

            // Unknown names and non-number values are skipped, so a colour written as a string
            // such as "#FF0000" is ignored.
            if (name.equals("color") && in.peek() == JsonToken.NUMBER)
            {
                flicker.color = in.nextInt();
            }
            else if (name.equals("opacity") && in.peek() == JsonToken.NUMBER)
            {
                flicker.opacity = (float) in.nextDouble();
            }
            else
            {
                in.skipValue();
            }
        }

        in.endObject();
        return flicker;
    }
}
