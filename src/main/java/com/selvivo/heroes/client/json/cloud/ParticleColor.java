package com.selvivo.heroes.client.json.cloud;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * A colour that particles are tinted with, read as a 0xRRGGBB number; its red, green and blue go
 * from 0 to 1.
 */
public class ParticleColor
{
    public final float red, green, blue;

    public ParticleColor(int hex)
    {
        // Each channel is masked to 8 bits, so 0xFF8000 gives red 1, green 128/255 ≈ 0.502 and
        // blue 0; bits above the lowest 24 are dropped.
        red = (hex >> 16 & 255) / 255.0F;
        green = (hex >> 8 & 255) / 255.0F;
        blue = (hex & 255) / 255.0F;
    }

    public static ParticleColor read(JsonReader in) throws IOException
    {
        return new ParticleColor(in.nextInt());
    }
}
