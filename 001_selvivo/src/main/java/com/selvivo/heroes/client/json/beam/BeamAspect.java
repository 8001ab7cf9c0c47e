/*
 * Parses one beam JSON object into a renderer chosen by the "type" key, plus opacity and scale,
 * which both default to 1. Once a renderer exists, keys this method doesn't handle go to that
 * renderer's read. Before that they are skipped, so renderer settings only take effect when they
 * come after "type".
 */
package com.selvivo.heroes.client.json.beam;

import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class BeamAspect
{
	public final IBeamRenderer renderer;
	public final float opacity, scale;

	public BeamAspect(IBeamRenderer renderer, float opacity, float scale)
	{
		this.renderer = renderer;
		this.opacity = opacity;
		this.scale = scale;
	}

	public static BeamAspect read(JsonReader in) throws IOException
	{
		IBeamRenderer renderer = null;
		float opacity = 1;
		float scale = 1;

		in.beginObject();
		while (in.hasNext())
		{
			if (in.peek() == JsonToken.NAME)
			{
				String name = in.nextName();

				if (name.equals("type") && in.peek() == JsonToken.STRING)
				{
					try
					{
						name = in.nextString();
						// valueOf needs the exact constant name, such as LASER; any other string
						// falls into the catch and leaves the renderer as it was.
						renderer = BeamRenderType.valueOf(name).renderer.get();
					}
					catch (IllegalArgumentException e)
					{
						HeroPackEngine.warnWithPath("Unknown Beam Aspect '{}'", name);
					}
				}
				else if (name.equals("opacity") && in.peek() == JsonToken.NUMBER)
				{
					opacity = (float) in.nextDouble();
				}
				else if (name.equals("scale") && in.peek() == JsonToken.NUMBER)
				{
					scale = (float) in.nextDouble();
				}
				else if (renderer != null)
				{
					renderer.read(in, name, in.peek());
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

		if (renderer != null)
		{
			return new BeamAspect(renderer, opacity, scale);
		}

		// Without a valid type the whole aspect is dropped and the caller gets null.
		return null;
	}
}
