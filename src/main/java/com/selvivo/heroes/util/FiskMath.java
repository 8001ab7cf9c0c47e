package com.selvivo.heroes.util;

/**
 * Number helpers.
 */
public class FiskMath
{
    /**
     * Eases a progress from 0 to 1 in and out along a half cosine: 0 gives 0, 0.5 gives 0.5 and 1 gives 1.
     */
    public static float curve(float f)
    {
        return (float) (1 - Math.cos(f * Math.PI)) / 2;
    }
}
