/*
 * Loads objects of type T from JSON resources with Gson, resolves each object's parent chain
 * recursively and caches initialised objects by location. Each file goes through a fixed order:
 * parse, load and inherit the parent, init, then cache. postInit runs only on the object returned
 * by a public read, so parents reached through inheritance get init but not postInit on this path.
 * The cache lasts until clearCache.
 */
package com.selvivo.heroes.client.json;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class JsonObjectReader<T extends IJsonObject<T>>
{
    private final Map<ResourceLocation, T> cache = new HashMap<>();
    
    private final Class<T> typeClass;
    private final String typeName;
    private final String modelDir;
    
    private final Gson gson;
    
    public JsonObjectReader(Class<T> type, String name, String dir, GsonBuilder builder)
    {
        typeClass = type;
        typeName = name;
        modelDir = dir;
        
        gson = builder.create();
    }
    
    public void clearCache()
    {
        cache.clear();
    }
    
    public T read(IResourceManager manager, ResourceLocation location) throws IOException
    {
        // A fresh hierarchy list per top-level read limits loop detection to one chain; postInit
        // also runs again when the object comes straight from the cache.
        T obj = readInternal(manager, location, new LinkedList<>());
        obj.postInit(manager);
        
        return obj;
    }
    
    public T read(IResourceManager manager, Reader reader, ResourceLocation location) throws IOException
    {
        if (cache.containsKey(location))
        {
            return cache.get(location);
        }
        
        T obj = readInternal(manager, reader, location, new LinkedList<>());
        obj.postInit(manager);
        
        return obj;
    }
    
    private T readInternal(IResourceManager manager, ResourceLocation location, LinkedList<ResourceLocation> hierarchy)
            throws IOException
    {
        if (cache.containsKey(location))
        {
            return cache.get(location);
        }
        
        // For location ns:foo and modelDir "models/", the resource read is ns:models/foo.json.
        IResource iresource = manager.func_110536_a(new ResourceLocation(location.func_110624_b(), modelDir + location.func_110623_a() + ".json"));
        try (InputStreamReader reader = new InputStreamReader(iresource.func_110527_b()))
        {
            return readInternal(manager, reader, location, hierarchy);
        }
    }
    
    private T readInternal(IResourceManager manager, Reader reader, ResourceLocation location, LinkedList<ResourceLocation> hierarchy) throws IOException
    {
        T obj = null;
    
        try
        {
            obj = Preconditions.checkNotNull(gson.fromJson(reader, typeClass));
            // Added only after a successful parse, so the chain records exactly the files loaded
            // so far.
            hierarchy.add(location);
        }
        catch (Exception e)
        {
            // Gson errors and a null parse result, such as from an empty file, are both reported
            // as one IOException naming the type and location.
            throw new IOException(String.format("Failed to load %s '%s'", typeName, location), e);
        }
    
        if (obj.getParent() != null)
        {
            ResourceLocation parentLocation = new ResourceLocation(obj.getParent());
    
            // E.g. a naming b as its parent while b names a throws here; a parent already in the
            // cache returns before this check, so only uncached chains are walked.
            if (hierarchy.contains(parentLocation))
            {
                throw new IOException(String.format("Infinite %s inheritance loop! %s", typeName, hierarchy));
            }

            obj.inherit(readInternal(manager, parentLocation, hierarchy));
        }
        
        obj.init(manager);
        
        // Objects read from a Reader with a null location are initialised but never cached.
        if (location != null)
        {
            cache.put(location, obj);
        }
    
        return obj;
    }
}
