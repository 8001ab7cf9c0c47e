package com.selvivo.heroes.util;

import net.minecraft.client.Minecraft;

/**
 * Client helpers.
 */
public class SHClientUtils
{
    /**
     * Rebuilds the world's chunk renderers, so blocks show or hide as the player's state changed.
     */
    public static void reloadRenderers()
    {
        Minecraft.func_71410_x().field_71438_f.func_72712_a();
    }
}
