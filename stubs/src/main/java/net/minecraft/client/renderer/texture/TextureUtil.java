// Stand-in for Minecraft 1.7.10's TextureUtil: the missing texture (a black and magenta checkerboard) and the texture
// filtering calls, which do nothing without a GL context.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

public class TextureUtil
{
    public static final DynamicTexture field_111001_a = new DynamicTexture(missingImage());

    private static BufferedImage missingImage()
    {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

        for (int x = 0; x < 16; ++x)
        {
            for (int y = 0; y < 16; ++y)
            {
                image.setRGB(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }

        return image;
    }

    /**
     * Sets blur and mipmapping for the bound texture; func_147945_b puts back what was set before.
     */
    public static void func_152777_a(boolean blur, boolean mipmap, float anisotropy)
    {
    }

    public static void func_147945_b()
    {
    }
}
