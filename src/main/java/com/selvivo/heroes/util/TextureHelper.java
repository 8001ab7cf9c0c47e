package com.selvivo.heroes.util;

import net.minecraft.util.ResourceLocation;

/**
 * Textures of the game that the mod draws with.
 */
public class TextureHelper
{
    /**
     * The skin of the player of that name.
     */
    public static ResourceLocation getSkin(String name)
    {
        return new ResourceLocation("skins/" + name);
    }
}
