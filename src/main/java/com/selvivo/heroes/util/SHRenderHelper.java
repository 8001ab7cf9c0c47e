package com.selvivo.heroes.util;

import com.selvivo.heroes.common.event.ClientRenderHandler;

/**
 * Helpers for drawing.
 */
public class SHRenderHelper
{
    /**
     * The value at the render tick, between its last tick's value and its current one.
     */
    public static float interpolate(float current, float prev)
    {
        return prev + (current - prev) * ClientRenderHandler.renderTick;
    }

    public static double interpolate(double current, double prev)
    {
        return prev + (current - prev) * ClientRenderHandler.renderTick;
    }
}
