/*
 * Describes a sound event loaded from JSON: the sound path, an optional condition, volume and
 * pitch data, loop, delay and fade settings, and an optional override resource path. The
 * deserializer fills only the keys present and leaves nulls or NULL sentinels elsewhere. inherit
 * copies each value that is still unset from the parent. init then checks the sound path, turns
 * the remaining nulls into defaults and loads the override function from the resource manager.
 * inherit must come before init, because init's defaults would make those fields look set and
 * block inheritance.
 */
package com.selvivo.heroes.client.json.sound;

import com.selvivo.heroes.client.json.BoolData;
import com.selvivo.heroes.client.json.FloatData;
import com.selvivo.heroes.client.json.IJsonObject;
import com.selvivo.heroes.client.json.JsonObjectReader;
import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;

public class JsonSound implements IJsonObject<JsonSound>
{
    public static final String EVENT_DIR = "events/sounds/";
    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonSound.class, new Adapter());
    public static final JsonObjectReader<JsonSound> READER = new JsonObjectReader<>(JsonSound.class, "sound event", EVENT_DIR, GSON_FACTORY);

    public String parent;
    public String sound;
    /**
     * BoolData.NULL and FloatData.NULL mark a value as not given, and inherit compares them by
     * identity.
     */
    public BoolData condition = BoolData.NULL;
    public FloatData volume = FloatData.NULL;
    public FloatData pitch = FloatData.NULL;
    /**
     * Boxed so that null can mean "not given" until init supplies false or 0.
     */
    public Boolean loop;
    public Integer delay;
    public Integer fadeIn;
    public Integer fadeOut;
    /**
     * Kept as the raw path until init resolves it into override.
     */
    private String overridePath;
    public SoundOverrideFunction override;

    public static class Adapter extends JsonTypeDeserializer<JsonSound>
    {
        @Override
        public JsonSound deserialize(JsonReader in) throws IOException
        {
            JsonSound sound = new JsonSound();

            in.beginObject();
            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("parent") && in.peek() == JsonToken.STRING)
                    {
                        sound.parent = in.nextString();
                        continue;
                    }
                    else if (name.equals("sound") && in.peek() == JsonToken.STRING)
                    {
                        sound.sound = in.nextString();
                        continue;
                    }
                    else if (name.equals("override") && in.peek() == JsonToken.STRING)
                    {
                        sound.overridePath = in.nextString();
                        continue;
                    }
                    else if (name.equals("condition"))
                    {
                        // Unlike the other keys, condition, volume and pitch go to their readers
                        // whatever the next token is.
                        sound.condition = BoolData.read(in);
                        continue;
                    }
                    else if (name.equals("volume"))
                    {
                        sound.volume = FloatData.read(in);
                        continue;
                    }
                    else if (name.equals("pitch"))
                    {
                        sound.pitch = FloatData.read(in);
                        continue;
                    }
                    else if (name.equals("loop") && in.peek() == JsonToken.BOOLEAN)
                    {
                        sound.loop = in.nextBoolean();
                        continue;
                    }
                    else if (name.equals("delay") && in.peek() == JsonToken.NUMBER)
                    {
                        // Read as a double and truncated toward zero, so 2.9 becomes 2 and -1.5
                        // becomes -1.
                        sound.delay = (int) in.nextDouble();
                        continue;
                    }
                    else if (name.equals("fadeIn") && in.peek() == JsonToken.NUMBER)
                    {
                        sound.fadeIn = (int) in.nextDouble();
                        continue;
                    }
                    else if (name.equals("fadeOut") && in.peek() == JsonToken.NUMBER)
                    {
                        sound.fadeOut = (int) in.nextDouble();
                        continue;
                    }
                }

                // Skips unknown keys and values of the wrong type, e.g. "loop": "yes", leaving
                // that field unset.
                in.skipValue();
            }
            in.endObject();

            return sound;
        }
    }

    @Override
    public String getParent()
    {
        return parent;
    }

    @Override
    public void inherit(JsonSound parent) throws IOException
    {
        if (condition == BoolData.NULL && parent.condition != BoolData.NULL)
        {
            condition = parent.condition;
        }

        if (volume == FloatData.NULL && parent.volume != FloatData.NULL)
        {
            volume = parent.volume;
        }

        if (pitch == FloatData.NULL && parent.pitch != FloatData.NULL)
        {
            pitch = parent.pitch;
        }

        if (loop == null && parent.loop != null)
        {
            loop = parent.loop;
        }

        if (delay == null && parent.delay != null)
        {
            delay = parent.delay;
        }

        if (fadeIn == null && parent.fadeIn != null)
        {
            fadeIn = parent.fadeIn;
        }

        if (fadeOut == null && parent.fadeOut != null)
        {
            fadeOut = parent.fadeOut;
        }

        if (overridePath == null && parent.overridePath != null)
        {
            overridePath = parent.overridePath;
        }
    }

    @Override
    public void init(IResourceManager manager) throws IOException
    {
        // Fails the load when the StringUtils check on sound returns true.
        if (StringUtils.func_151246_b(sound))
        {
            throw new IOException(String.format("Sound event can't have no sound path!"));
        }

        // Unset loop becomes false, and unset delay and both fades become 0.
        if (loop == null)
        {
            loop = false;
        }

        if (delay == null)
        {
            delay = 0;
        }

        if (fadeIn == null)
        {
            fadeIn = 0;
        }

        if (fadeOut == null)
        {
            fadeOut = 0;
        }

        if (overridePath != null)
        {
            // An inherited override path is also resolved here, once, for this event.
            override = SoundOverrideFunction.read(manager, new ResourceLocation(overridePath));
        }
    }
}
