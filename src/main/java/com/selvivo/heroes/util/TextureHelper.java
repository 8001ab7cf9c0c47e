package com.selvivo.heroes.util;

import net.minecraft.util.ResourceLocation;

/**
 * Textures of the game that the mod draws with.
 */
public class TextureHelper
{
    public static final ResourceLocation RES_ITEM_GLINT = new ResourceLocation("textures/misc/enchanted_item_glint.png");

    /**
     * The skin of the player of that name.
     */
    public static ResourceLocation getSkin(String name)
    {
        return new ResourceLocation("skins/" + name);
    }

    /**
     * What can be done to a texture; the tree names none, so there is no constant yet.
     */
    public enum TextureOperation
    {
    }
}
