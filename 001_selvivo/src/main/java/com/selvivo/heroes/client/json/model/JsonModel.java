/*
 * Loads models stored as zip archives with a .tbl extension under models/tabula/ and caches each
 * result by location until clearCache is called. read opens the model.json entry and takes the
 * first digit after "projVersion" to choose the format. It then parses with Gson into Tbl5Model or
 * TblModel. Any failure is rethrown as an IOException that names the location.
 */
package com.selvivo.heroes.client.json.model;

import com.selvivo.heroes.util.FileHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class JsonModel
{
	public static final String MODEL_DIR = "models/tabula/";
	
	private static final Map<ResourceLocation, ITblModel> CACHE = new HashMap<>();
	/**
	 * Only one digit is captured, so "projVersion": 12 yields 1.
	 */
	private static final Pattern VERSION = Pattern.compile("\"projVersion\": *(\\d)");

	public static void clearCache()
	{
		CACHE.clear();
	}
	
	public static ITblModel read(IResourceManager manager, ResourceLocation location) throws IOException
	{
		if (CACHE.containsKey(location))
		{
			return CACHE.get(location);
		}

		try
		{
			IResource iresource = manager.func_110536_a(new ResourceLocation(location.func_110624_b(), MODEL_DIR + location.func_110623_a() + ".tbl"));
			String s;
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(getModelJsonStream(location, iresource.func_110527_b()))))
			{
				s = FileHelper.readLines(reader);
			}
			Matcher m = VERSION.matcher(s);
			
			if (!m.find())
			{
				throw new IllegalArgumentException("Unable to locate file version format");
			}
			
			Gson gson = new Gson();
			int i = Integer.valueOf(m.group(1));

			// Versions 5 to 9 parse as Tbl5Model, 2 to 4 as TblModel, and 0 or 1 are rejected;
			// version 3, for example, reaches the TblModel branch.
			if (i > 4)
			{
				return CACHE.computeIfAbsent(location, k -> Preconditions.checkNotNull(gson.fromJson(s, Tbl5Model.class)));
			}
			else if (i < 2)
			{
				throw new IllegalArgumentException("Unrecognized file version format: " + i);
			}

			return CACHE.computeIfAbsent(location, k -> Preconditions.checkNotNull(gson.fromJson(s, TblModel.class)));
		}
		catch (Exception e)
		{
			throw new IOException(String.format("Failed to load tabula model '%s'", location), e);
		}
	}
	
	/**
	 * Returns the zip stream itself, positioned at model.json, so reading it gives only that
	 * entry's bytes. Closing the reader in read closes it.
	 */
	private static InputStream getModelJsonStream(ResourceLocation location, InputStream file) throws IOException
	{
		ZipInputStream zip = new ZipInputStream(file);
		ZipEntry entry;
		
		while ((entry = zip.getNextEntry()) != null)
		{
			if (entry.getName().equals("model.json"))
			{
				return zip;
			}
		}
		throw new RuntimeException("No model.json present in " + location.func_110623_a() + ".tbl");
	}
}
