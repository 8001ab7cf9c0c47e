package com.selvivo.heroes.util;

import net.minecraft.util.Vec3;

/**
 * Number helpers.
 */
public class FiskMath
{
    /**
     * How near the point is to the centre within the radius: 1 at the centre, falling evenly to 0
     * at the radius and beyond.
     */
    public static float getScaledDistance(Vec3 center, Vec3 point, float radius)
    {
        return radius > 0 ? 1 - (float) Math.min(center.func_72438_d(point) / radius, 1) : 0;
    }

    /**
     * Eases a progress from 0 to 1 in and out along a half cosine: 0 gives 0, 0.5 gives 0.5 and 1 gives 1.
     */
    public static float curve(float f)
    {
        return (float) (1 - Math.cos(f * Math.PI)) / 2;
    }

    /**
     * The value the share t of the way from a to b.
     */
    public static double lerp(double a, double b, double t)
    {
        return a + (b - a) * t;
    }

    /**
     * A value that fades in and out across the edges of a range: 0 at the start, rising evenly to
     * 1 over fadeIn, 1 until fadeOut before the end, then falling evenly to 0 at the end; 0 outside
     * the range.
     */
    public static float animate(float value, float end, float start, float fadeIn, float fadeOut)
    {
        if (value <= start || value >= end)
        {
            return 0;
        }
        return Math.min(Math.min((value - start) / fadeIn, (end - value) / fadeOut), 1);
    }
}
