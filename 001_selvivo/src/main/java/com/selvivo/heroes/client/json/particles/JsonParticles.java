/*
 * Reads a particle emitter definition from JSON: an optional parent name and a "particles" array
 * whose object entries each become a ParticleEmitter. READER pairs this type with the deserializer
 * registered on GSON_FACTORY and with MODEL_DIR. Through IJsonObject, getParent exposes the parent
 * name, inherit fills a missing emitter list from the parent, and init rejects a definition that
 * still has none. For that reason inherit has to run before init for a child without its own list.
 */
package com.selvivo.heroes.client.json.particles;

import com.selvivo.heroes.client.json.IJsonObject;
import com.selvivo.heroes.client.json.JsonObjectReader;
import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.IResourceManager;

public class JsonParticles implements IJsonObject<JsonParticles>
{
    public static final String MODEL_DIR = "models/particles/emitters/";
    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonParticles.class, new Adapter());
    public static final JsonObjectReader<JsonParticles> READER = new JsonObjectReader<>(JsonParticles.class, "particle emitter", MODEL_DIR, GSON_FACTORY);

    public String parent;
    /**
     * Stays null unless a "particles" array was read; an empty array still gives a non-null empty
     * list.
     */
    public List<ParticleEmitter> emitters;

    public static class Adapter extends JsonTypeDeserializer<JsonParticles>
    {
        @Override
        public JsonParticles deserialize(JsonReader in) throws IOException
        {
            JsonParticles particles = new JsonParticles();

            in.beginObject();
            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("parent") && in.peek() == JsonToken.STRING)
                    {
                        particles.parent = in.nextString();
                        continue;
                    }
                    else if (name.equals("particles") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        particles.emitters = new ArrayList<>();
                        in.beginArray();

                        while (in.hasNext())
                        {
                            // Array elements that are not objects, such as strings or numbers, are
                            // skipped instead of failing the whole file.
                            if (in.peek() == JsonToken.BEGIN_OBJECT)
                                particles.emitters.add(ParticleEmitter.read(in));
                            else
                                in.skipValue();
                        }

                        in.endArray();
                        continue;
                    }
                }

                // Reached for unknown keys and for known keys whose value has the wrong token
                // type, e.g. "parent": 5, so the value is dropped and the field keeps its default.
                in.skipValue();
            }
            in.endObject();

            return particles;
        }
    }

    @Override
    public String getParent()
    {
        return parent;
    }

    @Override
    public void inherit(JsonParticles parent) throws IOException
    {
        // Assigns the parent's list by reference, so child and parent share one list object; a
        // child with "particles": [] keeps its empty list and inherits nothing.
        if (emitters == null && parent.emitters != null)
        {
            emitters = parent.emitters;
        }
    }

    @Override
    public void init(IResourceManager manager) throws IOException
    {
        if (emitters == null)
        {
            throw new IOException(String.format("Particle emitter can't have no particles!"));
        }
    }
}
