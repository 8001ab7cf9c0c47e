package com.selvivo.heroes.client.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.function.Function;

/**
 * Reads the small number arrays of the client's JSON files.
 */
public class JsonHelper
{
    /**
     * Fills the array from a JSON array of numbers, each passed through func, and gives it back.
     * Entries past the array's length and entries that are no numbers are skipped, and the slots
     * left over keep what they held; a value that is no array is skipped whole.
     */
    public static float[] readArray(JsonReader in, float[] array, Function<Float, Float> func) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_ARRAY)
        {
            in.skipValue();
            return array;
        }

        int i = 0;
        in.beginArray();

        while (in.hasNext())
        {
            if (i < array.length && in.peek() == JsonToken.NUMBER)
            {
                array[i++] = func.apply((float) in.nextDouble());
            }
            else
            {
                in.skipValue();
            }
        }

        in.endArray();
        return array;
    }

    /**
     * Three numbers, such as an offset x, y, z; missing ones are 0.
     */
    public static float[] readArray3f(JsonReader in) throws IOException
    {
        return readArray(in, new float[3], f -> f);
    }
}
