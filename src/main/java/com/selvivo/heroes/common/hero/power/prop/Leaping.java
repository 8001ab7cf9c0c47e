/*
 * Holds how far a leap carries, read from a two-number array given as [forward, up].
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.client.json.JsonType;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * How far a leap carries: forward and up, given as [forward, up].
 */
public class Leaping
{
    private float forward;
    private float up;

    public float getForward()
    {
        return forward;
    }

    public float getUp()
    {
        return up;
    }

    public static Leaping read(JsonReader in) throws IOException
    {
        Float[] array = (Float[]) JsonType.FLOAT_ARRAY.read(in);

        // Rejects [1.5] or [1, 2, 3]. The default from PowerProperty is a new Leaping, whose
        // fields are both 0.
        if (array == null || array.length != 2)
        {
            return null;
        }
        Leaping leaping = new Leaping();
        leaping.forward = array[0];
        leaping.up = array[1];
        return leaping;
    }
}
