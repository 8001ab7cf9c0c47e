package com.selvivo.heroes.common.hero.power.prop;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * A power property value given in a power file as an object; its settings are read where the
 * code that uses them is built.
 */
public class Climbing
{
    public static Climbing read(JsonReader in) throws IOException
    {
        // Returns null without consuming, so the caller can warn and skip the value.
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            return null;
        }
        // The whole object is consumed, leaving the reader at the next key.
        in.skipValue();
        return new Climbing();
    }
}
