/*
 * Reads one recipe object field by field. A "suit" given as a string is kept; any other key, or a
 * "suit" of another type, is skipped, so a recipe that lacks one returns null from getSuit.
 */
package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * A recipe of the suit fabricator, from a pack's data/fabricator/recipes folder: the suit it makes,
 * as { "suit": "mypack:hero" }.
 */
public class FabricatorRecipe
{
    private String suit;

    public String getSuit()
    {
        return suit;
    }

    public static class Adapter extends JsonTypeDeserializer<FabricatorRecipe>
    {
        @Override
        public FabricatorRecipe deserialize(JsonReader in) throws IOException
        {
            FabricatorRecipe recipe = new FabricatorRecipe();
            in.beginObject();

            while (in.hasNext())
            {
                // nextName has already consumed the key here, so whether or not the key matches,
                // exactly one value is left to read or skip.
                if (in.nextName().equals("suit") && in.peek() == JsonToken.STRING)
                {
                    recipe.suit = in.nextString();
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endObject();
            return recipe;
        }
    }
}
