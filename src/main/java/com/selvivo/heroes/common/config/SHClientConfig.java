package com.selvivo.heroes.common.config;

/**
 * The client's settings.
 */
public class SHClientConfig
{
    /**
     * How long, in milliseconds, a hero's renderer may take to load before its hero falls back to the default one.
     */
    public static long heroRendererTimeout = 5000;
}
