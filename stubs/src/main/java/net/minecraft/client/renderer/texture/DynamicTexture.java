// Stand-in for Minecraft 1.7.10's DynamicTexture: a texture made from an image in memory; it keeps the image's pixels.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public class DynamicTexture extends AbstractTexture
{
    private final int width;
    private final int height;
    private final int[] data;

    /**
     * Uploads nothing here; Minecraft uploads the pixels to GL.
     */
    public DynamicTexture(BufferedImage image)
    {
        width = image.getWidth();
        height = image.getHeight();
        data = image.getRGB(0, 0, width, height, null, 0, width);
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    /**
     * The pixels as ARGB, row by row.
     */
    public int[] getData()
    {
        return data;
    }
}
