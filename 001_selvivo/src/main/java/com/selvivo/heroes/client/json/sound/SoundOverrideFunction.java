/*
 * Loads a JavaScript sound override, compiles and runs it once, and keeps one instance per
 * ResourceLocation until clearCache. The script file is found under the location's namespace at
 * events/sounds/<path>.js. continuePlaying calls the script's continuePlaying function with the
 * wrapped entity and sound, and converts the result to a boolean with false as the fallback.
 */
package com.selvivo.heroes.client.json.sound;

import com.selvivo.heroes.pack.accessor.JSSound;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.js.JSScript;
import com.selvivo.heroes.util.FileHelper;
import com.selvivo.heroes.util.FiskServerUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import javax.script.ScriptException;

import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class SoundOverrideFunction
{
    /**
     * Entries stay until clearCache. A null location is never stored, and a failed load never
     * reaches the put.
     */
    private static final Map<ResourceLocation, SoundOverrideFunction> CACHE = new HashMap<>();
    private final JSScript script;

    /**
     * Evaluating the script's top level here defines its functions before continuePlaying invokes
     * one.
     */
    private SoundOverrideFunction(String raw) throws ScriptException
    {
        script = JSScript.compile(raw).requireBindings();
        script.eval();
    }

    public boolean continuePlaying(Entity entity, MovingSoundEvent sound)
    {
        // Stays false when the invoke throws, so the fallback conversion reports false.
        Object obj = false;

        try
        {
            obj = script.invoke("continuePlaying", JSEntity.wrap(entity), JSSound.wrap(sound));
        }
        catch (NoSuchMethodException | ScriptException e)
        {
            e.printStackTrace();
        }
        return FiskServerUtils.getAsBoolean(obj, false);
    }

    public static void clearCache()
    {
        CACHE.clear();
    }

    /**
     * The cache is checked inside readInternal rather than here.
     */
    public static SoundOverrideFunction read(IResourceManager manager, ResourceLocation location) throws IOException
    {
        return readInternal(manager, location);
    }

    public static SoundOverrideFunction read(Reader reader, ResourceLocation location) throws IOException
    {
        if (CACHE.containsKey(location))
        {
            return CACHE.get(location);
        }
        return readInternal(reader, location);
    }

    private static SoundOverrideFunction readInternal(IResourceManager manager, ResourceLocation location) throws IOException
    {
        if (CACHE.containsKey(location))
        {
            return CACHE.get(location);
        }

        // For example, location "ns:foo" opens "ns:events/sounds/foo.js"; try-with-resources
        // closes the stream after parsing.
        IResource resource = manager.func_110536_a(new ResourceLocation(location.func_110624_b(), "events/sounds/" + location.func_110623_a() + ".js"));
        try (InputStreamReader reader = new InputStreamReader(resource.func_110527_b()))
        {
            return readInternal(reader, location);
        }
    }

    private static SoundOverrideFunction readInternal(Reader reader, ResourceLocation location) throws IOException
    {
        SoundOverrideFunction override = null;

        try
        {
            override = new SoundOverrideFunction(FileHelper.readLines(new BufferedReader(reader)));
        }
        catch (Exception e)
        {
            throw new IOException(String.format("Failed to load sound override function '%s'", location), e);
        }

        // The reader overload may be given a null location; the result is still returned but is
        // not cached.
        if (location != null)
        {
            CACHE.put(location, override);
        }
        return override;
    }
}
