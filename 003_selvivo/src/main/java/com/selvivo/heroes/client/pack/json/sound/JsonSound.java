/*
 * Holds one sound event from pack JSON, built by Adapter, completed from a parent by inherit and
 * then finalized by init. Null boxed fields and the ALWAYS and FloatData.NULL sentinels mark
 * values not yet set. inherit copies only what the child left unset, and init then fills fixed
 * defaults, so inherit only has an effect if it runs before init. The sound path is never
 * inherited, so every event must name its own sound.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.client.pack.json.FloatData;
import com.selvivo.heroes.client.pack.json.IJsonObject;
import com.selvivo.heroes.client.pack.json.JsonObjectReader;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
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
     * ALWAYS doubles as the unset marker: SoundCondition.read never returns it, so a condition
     * still equal to ALWAYS was absent from the JSON.
     */
    public SoundCondition condition = SoundCondition.ALWAYS;

    public FloatData volume = FloatData.NULL;
    public FloatData pitch = FloatData.NULL;

    public Boolean loop;
    public Boolean scale;

    public Integer delay;
    public Integer fadeIn;
    public Integer fadeOut;

    /**
     * Only the path is inherited, and init resolves it into override, so a child that names no
     * override still ends up with its parent's override file.
     */
    private String overridePath;
    public SoundOverrideFunction override;

    @Override
    public String getParent()
    {
        return parent;
    }

    @Override
    public void inherit(JsonSound parent) throws IOException
    {
        // A parent's value wins only where the child kept the default; a value the child set
        // explicitly is never replaced.
        if (this.condition == SoundCondition.ALWAYS && parent.condition != SoundCondition.ALWAYS)
        {
            this.condition = parent.condition;
        }

        if (this.volume == FloatData.NULL && parent.volume != FloatData.NULL)
        {
            this.volume = parent.volume;
        }
        if (this.pitch == FloatData.NULL && parent.pitch != FloatData.NULL)
        {
            this.pitch = parent.pitch;
        }

        if (this.loop == null && parent.loop != null)
        {
            this.loop = parent.loop;
        }
        if (this.scale == null && parent.scale != null)
        {
            this.scale = parent.scale;
        }
        if (this.delay == null && parent.delay != null)
        {
            this.delay = parent.delay;
        }

        if (this.fadeIn == null && parent.fadeIn != null)
        {
            this.fadeIn = parent.fadeIn;
        }
        if (this.fadeOut == null && parent.fadeOut != null)
        {
            this.fadeOut = parent.fadeOut;
        }

        if (this.overridePath == null && parent.overridePath != null)
        {
            this.overridePath = parent.overridePath;
        }
    }

    @Override
    public void init(IResourceManager manager) throws IOException
    {
        // StringUtils.func_151246_b decides whether the path is usable. A rejected path aborts
        // loading with an IOException, and because inherit never copies sound, a child cannot rely
        // on its parent for it.
        if (StringUtils.func_151246_b(sound))
        {
            throw new IOException(String.format("Sound event can't have no sound path!"));
        }

        // Defaults are: no loop, scaling on, no delay and no fades. After this point these boxed
        // fields are non-null, and the unboxing in MovingSoundEvent depends on that.
        if (loop == null)
        {
            loop = false;
        }
        if (scale == null)
        {
            scale = true;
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
            override = SoundOverrideFunction.READER.read(manager, new ResourceLocation(overridePath));
        }
    }

    /**
     * Reads one JSON object key by key. A key is taken only when its value has the expected token
     * type; otherwise the value is skipped and the field stays unset. For example, "loop": "yes"
     * leaves loop null, and init later makes it false.
     */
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
                        // condition, volume and pitch accept any token shape and leave validation
                        // to their own read methods.
                        sound.condition = SoundCondition.read(in);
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
                    else if (name.equals("scale") && in.peek() == JsonToken.BOOLEAN)
                    {
                        sound.scale = in.nextBoolean();
                        continue;
                    }
                    else if (name.equals("delay") && in.peek() == JsonToken.NUMBER)
                    {
                        // The int cast truncates toward zero: 2.9 becomes 2 and -1.5 becomes -1.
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

                // This is reached for unknown keys and for known keys with the wrong value type,
                // so the reader always moves past the value.
                in.skipValue();
            }

            in.endObject();
            return sound;
        }
    }
}
