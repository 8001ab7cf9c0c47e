/*
 * Holds a beam's pulse length, size and frequency. Numeric values under those keys in a JSON
 * object replace the defaults 1.0, 0.5 and 0.25, other values are skipped, and input that is not
 * an object is consumed and returns null.
 */
package com.selvivo.heroes.client.json.beam;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class Pulse
{
	private double length = 1.0D;
	private double size = 0.5D;
	private double frequency = 0.25D;
	
	public double getLength()
	{
		return length;
	}
	
	public double getSize()
	{
		return size;
	}
	
	public double getFrequency()
	{
		return frequency;
	}
	
	/**
	 * Both branches consume exactly one JSON value, so an enclosing reader is left on its next
	 * entry.
	 */
	public static Pulse read(JsonReader in) throws IOException
	{
		if (in.peek() == JsonToken.BEGIN_OBJECT)
		{
			Pulse pulse = new Pulse();
			in.beginObject();
				
			while (in.hasNext())
			{
				if (in.peek() == JsonToken.NAME)
				{
					String name = in.nextName();
					
					if (name.equals("length") && in.peek() == JsonToken.NUMBER) pulse.length = in.nextDouble();
					else if (name.equals("size") && in.peek() == JsonToken.NUMBER) pulse.size = in.nextDouble();
					else if (name.equals("frequency") && in.peek() == JsonToken.NUMBER) pulse.frequency = in.nextDouble();
					else in.skipValue();
				}
				else in.skipValue();
			}
			
			in.endObject();
			return pulse;
		}
		else
		{
			in.skipValue();
		}
		return null;
	}
}
