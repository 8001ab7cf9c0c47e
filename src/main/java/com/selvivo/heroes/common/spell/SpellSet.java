package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The spells of a hero, in order, as a power file lists them:
 * [ { "type": "fiskheroes:whip", "soundEvents": { ... } } ].
 */
public class SpellSet
{
    /** The sounds of each type, as the loaded packs last gave them. */
    static final Map<SpellType, SoundDispatcher> SOUNDS = new HashMap<>();

    private final List<Spell> list = new ArrayList<>();

    public static SpellSet read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_ARRAY)
        {
            return null;
        }
        SpellSet set = new SpellSet();
        in.beginArray();

        while (in.hasNext())
        {
            SpellType type = null;
            SoundDispatcher dispatcher = SoundDispatcher.EMPTY;
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                if (name.equals("type") && in.peek() == JsonToken.STRING)
                {
                    String s = in.nextString();

                    if ((type = SpellType.REGISTRY.getObject(s)) == null)
                    {
                        HeroPackEngine.warnWithPath("Unknown spell type '{}'", s);
                    }
                }
                else if (name.equals("soundEvents"))
                {
                    dispatcher = SoundDispatcher.read(in);
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endObject();

            if (type != null)
            {
                set.list.add(new Spell(type, dispatcher));
                SOUNDS.put(type, dispatcher);
            }
        }
        in.endArray();
        return set;
    }
}
