package com.selvivo.heroes.util;

import net.minecraft.util.Vec3;

/**
 * Sums the mod's effects share.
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
}
