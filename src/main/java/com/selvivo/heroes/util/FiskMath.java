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
        // A radius of 0 or less gives 0 everywhere instead of dividing by it. With radius 4, a
        // point 1 away gives 0.75.
        return radius > 0 ? 1 - (float) Math.min(center.func_72438_d(point) / radius, 1) : 0;
    }

    /**
     * Eases a progress from 0 to 1 in and out along a half cosine: 0 gives 0, 0.5 gives 0.5 and 1 gives 1.
     */
    public static float curve(float f)
    {
        // 0.25 gives about 0.146, so the curve is slow at both ends.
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
     * A value between min and max, turned into how far it is in: rising from 0 at min to 1 over
     * the first fadeIn of the range, and falling back to 0 at max over the last fadeOut; 1
     * between. For 0 to 1 with 0.2 and 0.1: 0.1 gives 0.5, 0.5 gives 1 and 0.95 gives 0.5.
     */
    public static float animate(float value, float max, float min, float fadeIn, float fadeOut)
    {
        // Note the order: max comes before min. Values outside min to max clamp to 0.
        float f = (value - min) / (max - min);
        return Math.max(Math.min(Math.min(f / fadeIn, (1 - f) / fadeOut), 1), 0);
    }
}
