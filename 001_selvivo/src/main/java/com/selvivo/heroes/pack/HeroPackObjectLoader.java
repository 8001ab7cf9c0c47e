/*
 * Loads one kind of JSON pack object, configured entirely through its constructor: the target type
 * and its Gson adapter, a display name, a folder under data/, the serializer index, and a function
 * that picks that type's map from a pack. Parsing uses a Gson instance with only that adapter
 * registered. The stream path first stores a compacted copy with the serializer if one is given.
 * It then parses a fresh stream while the id is pushed on the engine navigator.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.selvivo.heroes.util.FileHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Function;
import java.util.regex.Pattern;

import net.minecraft.util.ResourceLocation;

public class HeroPackObjectLoader<T> implements IHeroPackObjectLoader<T>
{
    private final Class<T> typeClass;
    private final String typeName;
    private final String directory;
    private final byte resourceIndex;

    private final Gson gson;
    private final Pattern pattern;
    private final Function<IHeroPack, Map<ResourceLocation, T>> resourceMap;

    public HeroPackObjectLoader(Class<T> type, JsonTypeDeserializer<T> adapter, String name, String dir, byte index, Function<IHeroPack, Map<ResourceLocation, T>> map)
    {
        typeClass = type;
        typeName = name;
        // A dir of "powers" gives "data/powers/", so the pattern matches paths such as
        // "assets/mypack/data/powers/flight.json".
        directory = "data/" + dir + "/";
        resourceIndex = index;
        resourceMap = map;

        gson = new GsonBuilder().registerTypeAdapter(type, adapter).create();
        // This must follow the assignment of directory, because createPattern reads it through
        // directory().
        pattern = createPattern();
    }

    @Override
    public Map<ResourceLocation, T> map(IHeroPack pack)
    {
        return resourceMap.apply(pack);
    }

    @Override
    public Pattern getPattern()
    {
        return pattern;
    }

    @Override
    public String fileExtension()
    {
        return "json";
    }

    @Override
    public String directory()
    {
        return directory;
    }

    @Override
    public String name()
    {
        return typeName;
    }

    @Override
    public byte index()
    {
        return resourceIndex;
    }

    @Override
    public T load(ResourceLocation id, String raw) throws Exception
    {
        return gson.fromJson(raw, typeClass);
    }

    @Override
    public T load(ResourceLocation id, Callable<InputStream> input, AbstractHeroPackSerializer serializer) throws Exception
    {
        try
        {
            if (serializer != null)
            {
                serializer.putData(resourceIndex, id, FileHelper.compactify(new BufferedReader(new InputStreamReader(input.call()))));
            }

            HeroPackEngine.getNavigator().push(id.toString());
            return gson.fromJson(new InputStreamReader(input.call()), typeClass);
        }
        catch (RuntimeException e)
        {
            // Unchecked exceptions pass up unchanged, and checked ones are wrapped in a
            // RuntimeException.
            throw e;
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            HeroPackEngine.getNavigator().back();
        }
    }
}
