package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.google.gson.stream.JsonReader;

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
        SpellSet set = new SpellSet();
        // Null when the value is no list; entries without a known type are left out of the set.
        return SpellType.REGISTRY.readTyped(in, "spell", (type, dispatcher) ->
        {
            set.list.add(new Spell(type, dispatcher));
            // When several heroes list the same type, the last one read sets the sounds that
            // Spell.fromBytes gives it.
            SOUNDS.put(type, dispatcher);
        }) ? set : null;
    }
}
