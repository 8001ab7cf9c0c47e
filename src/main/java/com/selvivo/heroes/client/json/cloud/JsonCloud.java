/*
 * Reads a particle cloud description: Adapter walks a JSON object, keeping a string "parent" and a
 * "color" given as one number or an array of numbers, and skipping every other key. Both fields
 * stay null when absent. getParent hands the parent's name to whatever resolves it, and inherit
 * then copies the parent's colours only if this cloud read none.
 */
package com.selvivo.heroes.client.json.cloud;

import com.selvivo.heroes.client.json.IJsonObject;
import com.selvivo.heroes.client.json.JsonObjectReader;
import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A particle cloud read from models/particles/clouds/: the colours its particles are tinted with,
 * "color", one number or an array of them. A cloud without colours takes its parent's, and may
 * have none.
 */
public class JsonCloud implements IJsonObject<JsonCloud>
{
    public static final String MODEL_DIR = "models/particles/clouds/";
    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonCloud.class, new Adapter());
    public static final JsonObjectReader<JsonCloud> READER = new JsonObjectReader<>(JsonCloud.class, "particle cloud", MODEL_DIR, GSON_FACTORY);

    public String parent;
    public ParticleColor[] color;

    @Override
    public String getParent()
    {
        return parent;
    }

    @Override
    public void inherit(JsonCloud parent) throws IOException
    {
        // Only a null colour list inherits, so a cloud with "color": [] keeps its empty array and
        // does not take the parent's colours.
        if (color == null)
        {
            color = parent.color;
        }
    }

    public static class Adapter extends JsonTypeDeserializer<JsonCloud>
    {
        @Override
        public JsonCloud deserialize(JsonReader in) throws IOException
        {
            JsonCloud cloud = new JsonCloud();
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                // A "parent" or "color" whose value has the wrong JSON type falls through to the
                // final branch and is skipped, leaving that field null.
                if (name.equals("parent") && in.peek() == JsonToken.STRING)
                {
                    cloud.parent = in.nextString();
                }
                else if (name.equals("color") && in.peek() == JsonToken.NUMBER)
                {
                    cloud.color = new ParticleColor[] {ParticleColor.read(in)};
                }
                else if (name.equals("color") && in.peek() == JsonToken.BEGIN_ARRAY)
                {
                    List<ParticleColor> list = new ArrayList<>();
                    in.beginArray();

                    while (in.hasNext())
                    {
                        // Entries that are not numbers are dropped, so [16711680, "red", 255]
                        // yields two colours.
                        if (in.peek() == JsonToken.NUMBER)
                        {
                            list.add(ParticleColor.read(in));
                        }
                        else
                        {
                            in.skipValue();
                        }
                    }

                    in.endArray();
                    cloud.color = list.toArray(new ParticleColor[0]);
                }
                else
                {
                    // Skipping the unknown value keeps the reader positioned at the next name, so
                    // unknown keys don't break the loop.
                    in.skipValue();
                }
            }

            in.endObject();
            return cloud;
        }
    }
}
