/*
 * Holds a beam's bloom settings and reads them from a JSON object with Gson's streaming reader.
 * read consumes one value: an object gives a Bloom whose defaults are replaced only by recognized
 * keys holding the right token type, and any other value is skipped and gives null.
 */
package com.selvivo.heroes.client.json.beam;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Bloom
{
	private float strength = 0.75F;
	private double spread = 2.5D;
	private double dropoff = 1.0D;
	private double quality = 1.0D;
	private boolean scaleToSize = false;
	
	public float getStrength()
	{
		return strength;
	}
	
	public double getSpread()
	{
		return spread;
	}
	
	public double getDropoff()
	{
		return dropoff;
	}
	
	public double getQuality()
	{
		return quality;
	}
	
	public boolean scaleToSize()
	{
		return scaleToSize;
	}
	
	/**
	 * A key with a value of the wrong type, such as "strength": "high", is skipped and keeps the
	 * default 0.75. Unknown keys are skipped as well, so the reader stays in step with the stream.
	 */
	public static Bloom read(JsonReader in) throws IOException
	{
		if (in.peek() == JsonToken.BEGIN_OBJECT)
		{
			Bloom bloom = new Bloom();
			in.beginObject();
				
			while (in.hasNext())
			{
				if (in.peek() == JsonToken.NAME)
				{
					String name = in.nextName();
					
						 if (name.equals("strength") && in.peek() == JsonToken.NUMBER) bloom.strength = (float) in.nextDouble();
					else if (name.equals("spread") && in.peek() == JsonToken.NUMBER) bloom.spread = in.nextDouble();
					else if (name.equals("dropoff") && in.peek() == JsonToken.NUMBER) bloom.dropoff = in.nextDouble();
					else if (name.equals("quality") && in.peek() == JsonToken.NUMBER) bloom.quality = in.nextDouble();
					else if (name.equals("scaleToSize") && in.peek() == JsonToken.BOOLEAN) bloom.scaleToSize = in.nextBoolean();
					else in.skipValue();
				}
				else in.skipValue();
			}
			
			in.endObject();
			return bloom;
		}
		else
		{
			in.skipValue();
		}
		return null;
	}
}
