package com.selvivo.heroes.common.registry;

import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.BiConsumer;

import net.minecraft.util.ObjectIntIdentityMap;
import net.minecraft.util.RegistrySimple;

/**
 * Objects by name and by number. Numbers are given in the order objects are put, from 0; a name
 * without a domain takes the registry's domain.
 */
public class FiskRegistryNumerical<V> extends RegistrySimple implements Iterable<V>
{
    private final String domain;
    private final V defaultValue;

    protected ObjectIntIdentityMap underlyingIntegerMap = new ObjectIntIdentityMap();
    /**
     * Starts at -1 because putObject pre-increments it, so the first value gets number 0.
     */
    protected int nextId = -1;

    public FiskRegistryNumerical(String domain, V defaultValue)
    {
        this.domain = domain;
        this.defaultValue = defaultValue;
    }

    private String qualify(String key)
    {
        // For example, with domain "fiskheroes", "whip" becomes "fiskheroes:whip", while
        // "mod:whip" stays as it is.
        return key.indexOf(':') < 0 ? domain + ":" + key : key;
    }

    public void putObject(String key, V value)
    {
        func_82595_a(qualify(key), value);
        // Numbers follow the order of puts, so both sides must put the same values in the same
        // order for numbers sent between them to agree. A value put again gets a further number.
        underlyingIntegerMap.func_148746_a(value, ++nextId);
    }

    public V getObject(String key)
    {
        V value = (V) func_82594_a(qualify(key));
        // An unknown name gives the default value, which may be null.
        return value != null ? value : defaultValue;
    }

    public String getNameForObject(V value)
    {
        // A linear scan that compares by identity; null for a value that was never put.
        for (Object e : field_82596_a.entrySet())
        {
            if (((java.util.Map.Entry) e).getValue() == value)
            {
                return (String) ((java.util.Map.Entry) e).getKey();
            }
        }
        return null;
    }

    public int getIDForObject(V value)
    {
        // -1 for a value that was never put.
        return underlyingIntegerMap.func_148747_b(value);
    }

    public V getObjectById(int id)
    {
        // A number out of range gives the default value.
        V value = (V) underlyingIntegerMap.func_148745_a(id);
        return value != null ? value : defaultValue;
    }

    public Collection<V> getValues()
    {
        // These come in the name map's order, which need not be number order; the iterator gives
        // number order.
        return field_82596_a.values();
    }

    @Override
    public Iterator<V> iterator()
    {
        return underlyingIntegerMap.iterator();
    }

    /**
     * Reads a power file's list of typed entries, [ { "type": "<name>", "soundEvents": { ... } } ],
     * and hands each entry of a type in this registry to the consumer with its sounds; an unknown
     * type is warned of by its kind ("spell", "equipment"). False when the value is no list.
     */
    public boolean readTyped(JsonReader in, String kind, BiConsumer<V, SoundDispatcher> consumer) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_ARRAY)
        {
            // The value is not consumed when it is no list.
            return false;
        }
        in.beginArray();

        while (in.hasNext())
        {
            V type = null;
            // An entry without "soundEvents" keeps the empty dispatcher.
            SoundDispatcher dispatcher = SoundDispatcher.EMPTY;
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                // A "type" that is not a string is skipped by the last branch.
                if (name.equals("type") && in.peek() == JsonToken.STRING)
                {
                    String s = in.nextString();

                    // Only a null default lets an unknown type show here. With a non-null default,
                    // an unknown type takes the default and no warning is given.
                    if ((type = getObject(s)) == null)
                    {
                        HeroPackEngine.warnWithPath("Unknown " + kind + " type '{}'", s);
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

            // An entry with no known type is dropped, and reading goes on with the next one.
            if (type != null)
            {
                consumer.accept(type, dispatcher);
            }
        }
        in.endArray();
        return true;
    }
}
