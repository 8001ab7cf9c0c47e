/*
 * Loads .fsk animations through the resource manager and keeps a cache of parsed results keyed by
 * location. On a miss it reads the whole file, parses it with FskAnimation.read, caches a copy()
 * and returns the parsed object. On a hit it returns copy() of the cached entry. Any failure
 * surfaces as an IOException naming the location, and clearCache drops every entry.
 */
package com.selvivo.heroes.client.json.animation;

import com.selvivo.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class JsonAnimation
{
	public static final String MODEL_DIR = "models/animations/";
	
	private static final Map<ResourceLocation, FskAnimation> CACHE = new HashMap<ResourceLocation, FskAnimation>();
	
	public static void clearCache()
	{
		CACHE.clear();
	}
	
	public static <T extends ModelBase> FskAnimation<T> read(IResourceManager manager, ResourceLocation location, AnimationType<T> type) throws IOException
	{
		if (CACHE.containsKey(location))
		{
			return CACHE.get(location).copy();
		}
		
		try
		{
			// The path is rewritten inside the same namespace, e.g. mod:arm_swing becomes
			// mod:models/animations/arm_swing.fsk.
			IResource resource = manager.func_110536_a(new ResourceLocation(location.func_110624_b(), MODEL_DIR + location.func_110623_a() + ".fsk"));
			String text;
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(resource.func_110527_b())))
			{
				text = FileHelper.readLines(reader);
			}
			FskAnimation<T> value = FskAnimation.read(text, type);
			CACHE.put(location, value.copy());
			
			return value;
		}
		catch (Exception e)
		{
			throw new IOException(String.format("Failed to load fsk animation '%s'", location), e);
		}
	}
}
