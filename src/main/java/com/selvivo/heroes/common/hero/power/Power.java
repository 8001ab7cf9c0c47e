/*
 * Reads a power from a JSON object into a name, an ordered list of modifier entries and a list of
 * HUD elements. The lists are private and are only filled by the adapter. The adapter reads the
 * top-level keys in any order and skips a key that is unknown or holds the wrong JSON type. For
 * each key under "modifiers" it looks up a Modifier, reads that entry's properties through
 * PowerProperty, and points the entry back at its power. A power only has a registry name once
 * PowerRegistry holds it.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/**
 * A power from a pack's data/powers folder: a name and the modifiers it gives, each with its
 * properties, and the HUD elements it shows (see PowerHud).
 *
 * <pre>
 * { "name": "Healing Factor", "modifiers": { "fiskheroes:healing_factor": { "delay": 60 } }, "hud": [] }
 * </pre>
 */
public class Power
{
    private String name;
    /**
     * Entries stay in file order; ModifierEntry sends its index in this list over the network, so
     * the order must match on both sides.
     */
    private final List<ModifierEntry> modifiers = new ArrayList<>();
    private final List<PowerHud> hudElements = new ArrayList<>();

    public String getName()
    {
        return name;
    }

    public List<ModifierEntry> getModifiers()
    {
        // A read-only view, so the index that ModifierEntry.dispatchToBytes finds with indexOf
        // stays tied to the adapter's order.
        return Collections.unmodifiableList(modifiers);
    }

    public List<PowerHud> getHudElements()
    {
        return Collections.unmodifiableList(hudElements);
    }

    public ResourceLocation getRegistryName()
    {
        String s = PowerRegistry.INSTANCE.getNameForObject(this);
        // Null while the power is not registered, for instance during deserialize, and then
        // toString gives "null".
        return s != null ? new ResourceLocation(s) : null;
    }

    @Override
    public String toString()
    {
        return String.valueOf(getRegistryName());
    }

    public static class Adapter extends JsonTypeDeserializer<Power>
    {
        @Override
        public Power deserialize(JsonReader in) throws IOException
        {
            Power power = new Power();
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                // A "name" that is not a string is skipped in the last branch, and the name stays
                // null.
                if (name.equals("name") && in.peek() == JsonToken.STRING)
                {
                    power.name = in.nextString();
                }
                else if (name.equals("modifiers") && in.peek() == JsonToken.BEGIN_OBJECT)
                {
                    in.beginObject();

                    while (in.hasNext())
                    {
                        String id = in.nextName();
                        // Only the part before the first '|' picks the modifier, and the whole key
                        // becomes the entry id. For example, "fiskheroes:healing_factor|2" looks
                        // up "fiskheroes:healing_factor", so one power can hold a modifier twice;
                        // a key without '|' is used whole.
                        Modifier modifier = Modifier.REGISTRY.getObject(id.split("\\|")[0]);

                        if (modifier == null)
                        {
                            HeroPackEngine.warnWithPath("Unknown modifier '{}'", id);
                            // Skips the entry's whole value so that the reader stands at the next
                            // key.
                            in.skipValue();
                            continue;
                        }
                        ModifierEntry entry = new ModifierEntry(modifier, id, readProperties(in));
                        // The back-reference is needed by ModifierEntry.dispatchToBytes and
                        // getPower.
                        entry.power = power;
                        power.modifiers.add(entry);
                    }
                    in.endObject();
                }
                else if (name.equals("hud") && in.peek() == JsonToken.BEGIN_ARRAY)
                {
                    in.beginArray();

                    while (in.hasNext())
                    {
                        // PowerHud.read has already consumed the element's object, so a null
                        // result needs no skip.
                        PowerHud hud = PowerHud.read(in);

                        if (hud != null)
                        {
                            power.hudElements.add(hud);
                        }
                    }
                    in.endArray();
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endObject();
            return power;
        }

        private Map<PowerProperty<?>, Object> readProperties(JsonReader in) throws IOException
        {
            Map<PowerProperty<?>, Object> map = new HashMap<>();

            // A value that is not an object gives an empty map, so every get on that entry returns
            // the property's default.
            if (in.peek() != JsonToken.BEGIN_OBJECT)
            {
                in.skipValue();
                return map;
            }
            in.beginObject();

            while (in.hasNext())
            {
                String key = in.nextName();
                PowerProperty<?> property = PowerProperty.get(key);
                Object value;

                if (property == null)
                {
                    HeroPackEngine.warnWithPath("Unknown power property '{}'", key);
                    in.skipValue();
                }
                else if ((value = property.read(in)) != null)
                {
                    // When a key appears twice in one entry, the later value replaces the earlier
                    // one.
                    map.put(property, value);
                }
                else
                {
                    HeroPackEngine.warnWithPath("Power property '{}' can't take the value given", key);
                    in.skipValue();
                }
            }
            in.endObject();
            return map;
        }
    }
}
