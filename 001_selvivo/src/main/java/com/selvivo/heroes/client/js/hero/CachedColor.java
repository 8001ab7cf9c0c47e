/*
 * Keeps a color as both a packed hex int and a float RGB array, converting only when a setter
 * receives a different value. The isNull flag marks "no color chosen" and is cleared by every
 * setter.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.util.SHRenderHelper;

import java.awt.Color;

import net.minecraft.util.Vec3;

public class CachedColor
{
    /**
     * Defaults to white, matching the default hex 0xFFFFFF, so the two representations agree
     * before any setter runs.
     */
    private float[] rgb = {1, 1, 1};
    private int hex = 0xFFFFFF;
    private boolean isNull;

    public CachedColor(boolean isNull)
    {
        this.isNull = isNull;
    }

    public CachedColor()
    {
        this(false);
    }

    public CachedColor set(int hex)
    {
        // Reconverting is skipped when the hex is unchanged, which avoids a new RGB array on
        // repeated calls with the same color.
        if (this.hex != hex)
        {
            this.hex = hex;
            rgb = SHRenderHelper.hexToRGB(hex);
        }

        isNull = false;
        return this;
    }

    public CachedColor setRGB(float r, float g, float b)
    {
        if (rgb[0] != r || rgb[1] != g || rgb[2] != b)
        {
            rgb[0] = r;
            rgb[1] = g;
            rgb[2] = b;
            hex = SHRenderHelper.getHex(rgb);
        }

        isNull = false;
        return this;
    }

    public CachedColor setHSB(float hue, float saturation, float brightness)
    {
        return set(Color.HSBtoRGB(hue, saturation, brightness));
    }

    public int getHex()
    {
        return hex;
    }

    public float[] getRGB()
    {
        // Returns the internal array itself, which setRGB also writes into in place.
        return rgb;
    }

    public Vec3 toVector()
    {
        return Vec3.func_72443_a(rgb[0], rgb[1], rgb[2]);
    }

    public boolean isNull()
    {
        return isNull;
    }
}
