package com.selvivo.heroes.common.config;

/**
 * Whether a power may change the world's blocks, one rule a power. Nothing in the mod turns one
 * off, so each allows it.
 */
public enum GriefRules
{
    COLDGUN,
    HEATVISION;

    public boolean get()
    {
        // The same answer for every constant.
        return true;
    }
}
