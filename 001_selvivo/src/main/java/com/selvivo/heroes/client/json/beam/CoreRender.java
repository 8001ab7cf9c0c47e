/*
 * Holds a beam core's color and blending flag, parsed like the other beam parts: matching keys and
 * types replace the defaults, other values are skipped, and input that is not an object is
 * consumed and returns null.
 */
package com.selvivo.heroes.client.json.beam;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class CoreRender
{
	private int color = 0xffffff;
	private boolean additiveBlending = true;

	public int getColor()
	{
		return color;
	}
	
	public boolean isAdditive()
	{
		return additiveBlending;
	}

	public static CoreRender read(JsonReader in) throws IOException
	{
		if (in.peek() == JsonToken.BEGIN_OBJECT)
		{
			CoreRender core = new CoreRender();
			in.beginObject();

			while (in.hasNext())
			{
				if (in.peek() == JsonToken.NAME)
				{
					String name = in.nextName();

						 // The number is read as a double and truncated to int, so 16711680.9
						 // becomes 16711680, which is 0xff0000.
						 if (name.equals("color") && in.peek() == JsonToken.NUMBER) core.color = (int) in.nextDouble();
					else if (name.equals("additiveBlending") && in.peek() == JsonToken.BOOLEAN) core.additiveBlending = in.nextBoolean();
					else in.skipValue();
				}
				else in.skipValue();
			}

			in.endObject();
			return core;
		}
		else
		{
			in.skipValue();
		}
		return null;
	}
}
