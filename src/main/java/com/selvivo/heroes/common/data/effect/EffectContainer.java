/*
 * Reads and writes lists of effects to give, each with an effect name, a duration and an
 * amplifier. readList takes them from a JSON stream, and readListFromNBT and writeListToNBT move
 * them to and from an NBT list. Both NBT methods use the keys Effect, Duration and Amplifier, so a
 * list written by one reads back through the other.
 */
package com.selvivo.heroes.common.data.effect;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * An effect to give, by name, with its duration in ticks and its strength. Lists of them come
 * from pack files as [ { "effect": "fiskheroes:flashbang", "duration": 100, "amplifier": 0 } ]
 * and are kept in NBT.
 */
public class EffectContainer
{
    public final String effect;
    public final int duration;
    public final int amplifier;

    public EffectContainer(String effect, int duration, int amplifier)
    {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public static List<EffectContainer> readList(JsonReader in) throws IOException
    {
        // peek does not consume anything, so on null the non-array value is still waiting in the
        // reader for the caller to handle.
        if (in.peek() != JsonToken.BEGIN_ARRAY)
        {
            return null;
        }
        List<EffectContainer> list = new ArrayList<>();
        in.beginArray();

        while (in.hasNext())
        {
            String effect = null;
            // A field that is missing stays at these defaults, so {"effect": "x"} gives duration 0
            // and amplifier 0.
            int duration = 0, amplifier = 0;
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                // A field is read only when its token type matches. A known name with the wrong
                // type, such as "duration": "100", is skipped like an unknown name and keeps its
                // default.
                if (name.equals("effect") && in.peek() == JsonToken.STRING)
                {
                    effect = in.nextString();
                }
                else if (name.equals("duration") && in.peek() == JsonToken.NUMBER)
                {
                    duration = in.nextInt();
                }
                else if (name.equals("amplifier") && in.peek() == JsonToken.NUMBER)
                {
                    amplifier = in.nextInt();
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endObject();

            // An object with no string "effect" is dropped, so the list can be shorter than the
            // array. An empty array gives an empty list, not null.
            if (effect != null)
            {
                list.add(new EffectContainer(effect, duration, amplifier));
            }
        }
        in.endArray();
        return list;
    }

    public static List<EffectContainer> readListFromNBT(NBTBase tag)
    {
        // A null tag fails the instanceof check too, so both null and a tag that is not a list
        // give null.
        if (!(tag instanceof NBTTagList))
        {
            return null;
        }
        List<EffectContainer> list = new ArrayList<>();
        NBTTagList nbt = (NBTTagList) tag;

        for (int i = 0; i < nbt.func_74745_c(); ++i)
        {
            NBTTagCompound t = nbt.func_150305_b(i);
            // Each compound is read with the same three keys that writeListToNBT writes.
            list.add(new EffectContainer(t.func_74779_i("Effect"), t.func_74762_e("Duration"), t.func_74762_e("Amplifier")));
        }
        return list;
    }

    public static NBTBase writeListToNBT(List<EffectContainer> list)
    {
        NBTTagList nbt = new NBTTagList();

        // The list must not be null, since the for-each would throw on it. An empty list gives an
        // empty NBT list.
        for (EffectContainer e : list)
        {
            NBTTagCompound t = new NBTTagCompound();
            t.func_74778_a("Effect", e.effect);
            t.func_74768_a("Duration", e.duration);
            t.func_74768_a("Amplifier", e.amplifier);
            nbt.func_74742_a(t);
        }
        return nbt;
    }
}
