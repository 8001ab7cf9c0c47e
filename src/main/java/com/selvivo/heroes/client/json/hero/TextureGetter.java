package com.selvivo.heroes.client.json.hero;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.entity.EntityLivingBase;

/**
 * Which resource key a JSON renderer's texture (or lights) takes: a key, or a choice on a function of the entity,
 * {"if": function, "then": getter, "else": getter}. A function is one of FUNCTIONS, or "vars:name", a variable of
 * the renderer; "!" before it turns it around. The renderer works the functions out for the entity and slot
 * before it asks for the result.
 */
public class TextureGetter
{
    /**
     * The built-in functions, of the entity and the armor slot.
     */
    public static final Map<String, BiFunction<EntityLivingBase, Integer, String>> FUNCTIONS = Collections.singletonMap("sneaking", (entity, slot) -> String.valueOf(entity.func_70093_af()));

    /**
     * Either key is set, or function with its branches. A getter read from an object without "if"
     * has neither and yields null.
     */
    private final String key;
    private final String function;
    private final TextureGetter then;
    private final TextureGetter otherwise;

    private TextureGetter(String key, String function, TextureGetter then, TextureGetter otherwise)
    {
        this.key = key;
        this.function = function;
        this.then = then;
        this.otherwise = otherwise;
    }

    /**
     * The resource key for the function values given, or null if a branch has none.
     */
    public String getResult(Map<String, String> variables)
    {
        if (function == null)
        {
            return key;
        }
        boolean negate = function.startsWith("!");
        // The "!" is stripped before lookup, so "!sneaking" reads the "sneaking" value.
        String value = variables.get(negate ? function.substring(1) : function);
        // A missing value counts as false, so a negated function then takes the then branch.
        TextureGetter getter = isTrue(value) != negate ? then : otherwise;
        return getter != null ? getter.getResult(variables) : null;
    }

    /**
     * "true", or a number other than 0.
     */
    private static boolean isTrue(String value)
    {
        if (value == null)
        {
            return false;
        }

        try
        {
            // "0" and "0.0" are false and "2" is true. NaN also counts as true, since it is never
            // equal to 0.
            return Double.parseDouble(value) != 0;
        }
        catch (NumberFormatException e)
        {
            // Any other text, such as "false" or "yes", is false.
            return value.equals("true");
        }
    }

    /**
     * Reads a getter, adding the functions it uses to the collection. Anything else than a string or an object is
     * skipped and gives null.
     */
    public static TextureGetter read(JsonReader in, Collection<String> functions) throws IOException
    {
        if (in.peek() == JsonToken.STRING)
        {
            return new TextureGetter(in.nextString(), null, null, null);
        }
        else if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            String function = null;
            TextureGetter then = null;
            TextureGetter otherwise = null;
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                if (name.equals("if") && in.peek() == JsonToken.STRING)
                {
                    function = in.nextString();
                }
                else if (name.equals("then"))
                {
                    // Nested getters add their functions too, so the collection holds every
                    // function of the tree.
                    then = read(in, functions);
                }
                else if (name.equals("else"))
                {
                    otherwise = read(in, functions);
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endObject();

            if (function != null)
            {
                functions.add(function);
            }
            return new TextureGetter(null, function, then, otherwise);
        }
        in.skipValue();
        return null;
    }
}
