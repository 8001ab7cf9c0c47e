package com.selvivo.heroes.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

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
        // The name is appended as given, so the location is the same for any name spelled alike.
        return new ResourceLocation("skins/" + name);
    }

    /**
     * What can be done to a texture; the tree names none, so there is no constant yet.
     */
    public enum TextureOperation
    {
    }

    /**
     * A copy of the image at the size, in 32-bit ARGB, so that its pixels can be edited as ints.
     */
    public static BufferedImage createCopy(BufferedImage img, int width, int height)
    {
        BufferedImage copy = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        // The source is scaled to the new width and height. A null observer suffices because a
        // BufferedImage is already fully loaded.
        g.drawImage(img, 0, 0, width, height, null);
        // This releases the graphics context; the copy keeps its pixels.
        g.dispose();
        return copy;
    }
}
