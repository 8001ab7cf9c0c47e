package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;

/**
 * The pieces of a utility belt, in belt order, as a power file lists them:
 * [ { "type": "fiskheroes:batarang", "soundEvents": { ... } } ].
 */
public class EquipmentSet
{
    /** The sounds of each type, as the loaded packs last gave them. */
    static final Map<EquipmentType, SoundDispatcher> SOUNDS = new HashMap<>();

    private final List<Equipment> list = new ArrayList<>();

    public int size()
    {
        return list.size();
    }

    public Equipment get(int i)
    {
        return i >= 0 && i < list.size() ? list.get(i) : null;
    }

    /**
     * The belt of the entity's hero, or null.
     */
    public static EquipmentSet get(EntityLivingBase entity, Hero hero)
    {
        ModifierEntry entry = hero != null ? hero.getEnabledModifier(entity, Modifier.EQUIPMENT) : null;
        return entry != null ? entry.get(com.selvivo.heroes.common.hero.power.PowerProperty.EQUIPMENT) : null;
    }

    public static EquipmentSet read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_ARRAY)
        {
            return null;
        }
        EquipmentSet set = new EquipmentSet();
        in.beginArray();

        while (in.hasNext())
        {
            EquipmentType type = null;
            SoundDispatcher dispatcher = SoundDispatcher.EMPTY;
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                if (name.equals("type") && in.peek() == JsonToken.STRING)
                {
                    String s = in.nextString();

                    if ((type = EquipmentType.REGISTRY.getObject(s)) == null)
                    {
                        HeroPackEngine.warnWithPath("Unknown equipment type '{}'", s);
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
                set.list.add(new Equipment(type, dispatcher));
                SOUNDS.put(type, dispatcher);
            }
        }
        in.endArray();
        return set;
    }
}
