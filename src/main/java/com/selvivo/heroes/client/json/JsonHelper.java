package com.selvivo.heroes.client.json;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.util.IChatComponent;

import org.openjdk.nashorn.api.scripting.JSObject;

/**
 * Reads the small number arrays of the client's JSON files, and turns what scripts give into JSON text.
 */
public class JsonHelper
{
    private static final Gson GSON = new Gson();

    /**
     * Fills the array from a JSON array of numbers, each passed through func, and gives it back.
     * Entries past the array's length and entries that are no numbers are skipped, and the slots
     * left over keep what they held; a value that is no array is skipped whole.
     */
    public static float[] readArray(JsonReader in, float[] array, Function<Float, Float> func) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_ARRAY)
        {
            // The value is skipped whole, so the reader is left at the next value.
            in.skipValue();
            return array;
        }

        int i = 0;
        in.beginArray();

        while (in.hasNext())
        {
            // Only numbers take a slot. Reading [1, "a", 2] into three slots gives 1, 2 and the
            // old third value.
            if (i < array.length && in.peek() == JsonToken.NUMBER)
            {
                // The double is narrowed to a float.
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

    /**
     * Like readArray, for whole numbers.
     */
    public static int[] readArray(JsonReader in, int[] array) throws IOException
    {
        // Copied to floats so that slots not read keep their values. Whole numbers pass through a
        // float unchanged only up to 2^24 in size.
        float[] values = new float[array.length];

        for (int i = 0; i < array.length; ++i)
        {
            values[i] = array[i];
        }
        readArray(in, values, f -> f);

        for (int i = 0; i < array.length; ++i)
        {
            // The cast drops the fraction toward zero, so 2.7 gives 2 and −2.7 gives −2.
            array[i] = (int) values[i];
        }
        return array;
    }

    /**
     * A number as an int, such as a 0xRRGGBB colour; anything else is skipped and gives the default.
     */
    public static int readInt(JsonReader in, int defValue) throws IOException
    {
        if (in.peek() == JsonToken.NUMBER)
        {
            // Only the low 32 bits are kept, so 4294967295 gives −1. A number with a fraction
            // cannot be read as a long and throws.
            return (int) in.nextLong();
        }
        in.skipValue();
        return defValue;
    }

    /**
     * The JSON text of a value that a script gives: its objects and arrays, numbers, strings and booleans. A string
     * is taken to be JSON text already, and null stays null.
     */
    public static String fromJSSafe(Object obj)
    {
        if (obj == null || obj instanceof String)
        {
            // A string is passed on as it is, not quoted.
            return (String) obj;
        }
        return GSON.toJson(toJava(obj));
    }

    private static Object toJava(Object obj)
    {
        if (obj instanceof JSObject)
        {
            JSObject js = (JSObject) obj;

            if (js.isArray())
            {
                List<Object> list = new ArrayList<>();
                // Array elements keep the order the script gives.
                js.values().forEach(t -> list.add(toJava(t)));
                return list;
            }
            // Keys keep the order the script gives.
            Map<String, Object> map = new LinkedHashMap<>();
            js.keySet().forEach(k -> map.put(k, toJava(js.getMember(k))));
            return map;
        }
        else if (obj instanceof Map)
        {
            Map<String, Object> map = new LinkedHashMap<>();
            ((Map<?, ?>) obj).forEach((k, v) -> map.put(String.valueOf(k), toJava(v)));
            return map;
        }
        else if (obj instanceof Collection)
        {
            List<Object> list = new ArrayList<>();
            ((Collection<?>) obj).forEach(t -> list.add(toJava(t)));
            return list;
        }
        else if (obj != null && obj.getClass().isArray())
        {
            List<Object> list = new ArrayList<>();

            for (int i = 0; i < Array.getLength(obj); ++i)
            {
                list.add(toJava(Array.get(obj, i)));
            }
            return list;
        }
        // Numbers, strings, booleans and anything else are left for Gson to write as they are.
        return obj;
    }

    /**
     * A chat component as JSON gives it: a plain string is its text, an object a component with
     * its style and siblings.
     */
    public static IChatComponent readChatComponent(JsonReader in) throws IOException
    {
        // The JSON is read into a tree and written back out as text, because the component
        // serializer takes text.
        return IChatComponent.Serializer.func_150699_a(GSON.toJson(com.google.gson.JsonParser.parseReader(in)));
    }
}
