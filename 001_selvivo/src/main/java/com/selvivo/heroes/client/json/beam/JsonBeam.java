/*
 * Describes a beam as an optional parent name and an ordered list of aspects. It is deserialized
 * by the Adapter registered in GSON_FACTORY and loaded through READER from models/beams/. inherit
 * places a parent's aspects before the beam's own, and init throws whenever the list is empty at
 * the time it runs.
 */
package com.selvivo.heroes.client.json.beam;

import com.selvivo.heroes.client.json.IJsonObject;
import com.selvivo.heroes.client.json.JsonObjectReader;
import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.IResourceManager;

public class JsonBeam implements IJsonObject<JsonBeam>
{
	public static final String MODEL_DIR = "models/beams/";
	public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonBeam.class, new Adapter());
	public static final JsonObjectReader<JsonBeam> READER = new JsonObjectReader<>(JsonBeam.class, "beam renderer", MODEL_DIR, GSON_FACTORY);
	
	public String parent;
	public List<BeamAspect> aspects = new ArrayList<>();
	
	@Override
	public String getParent()
	{
		return parent;
	}

	@Override
	public void inherit(JsonBeam parent) throws IOException
	{
		// Parent aspects come first: parent [A, B] with own [C] gives [A, B, C]. An empty parent
		// list leaves this list unchanged, and the result is always a new ArrayList.
		if (!parent.aspects.isEmpty())
		{
			if (this.aspects.isEmpty())
			{
				this.aspects = new ArrayList<>(parent.aspects);
			}
			else
			{
				List<BeamAspect> list = this.aspects;
				this.aspects = new ArrayList<>(parent.aspects);
				this.aspects.addAll(list);
			}
		}
	}

	@Override
	public void init(IResourceManager manager) throws IOException
	{
		if (this.aspects.isEmpty())
		{
			throw new IOException(String.format("Beam can't have no aspects!"));
		}
	}
	
	public static class Adapter extends JsonTypeDeserializer<JsonBeam>
	{
		@Override
		public JsonBeam deserialize(JsonReader in) throws IOException
		{
			JsonBeam beam = new JsonBeam();
			// beginObject throws when the value is not an object, so unlike the aspect part
			// readers this method has no null path.
			in.beginObject();
			
			while (in.hasNext())
			{
				if (in.peek() == JsonToken.NAME)
				{
					String name = in.nextName();
					
					if (name.equals("parent") && in.peek() == JsonToken.STRING)
					{
						beam.parent = in.nextString();
					}
					else if (name.equals("aspects") && in.peek() == JsonToken.BEGIN_ARRAY)
					{
						in.beginArray();
						
						while (in.hasNext())
						{
							// Array entries that are not objects are skipped and null aspects are
							// not added, so the list holds only parsed aspects.
							if (in.peek() == JsonToken.BEGIN_OBJECT)
							{
								BeamAspect aspect = BeamAspect.read(in);
								
								if (aspect != null)
								{
									beam.aspects.add(aspect);
								}
							}
							else
							{
								in.skipValue();
							}
						}
						
						in.endArray();
					}
					else
					{
						in.skipValue();
					}
				}
				else
				{
					in.skipValue();
				}
			}
			
			in.endObject();
			return beam;
		}
	}
}
