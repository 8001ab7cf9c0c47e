// Stand-in for Minecraft 1.7.10's OpenGlHelper: the lightmap texture unit, the lightmap coordinates last set on it and
// the GL helper calls, which draw nothing.
package net.minecraft.client.renderer;

public class OpenGlHelper
{
    /** The texture unit of the lightmap (GL_TEXTURE1). */
    public static int field_77476_b = 33985;
    /** The lightmap coordinates last set on the lightmap unit: block light (x) and sky light (y). */
    public static float lastBrightnessX, lastBrightnessY;

    public static void func_77475_a(int target, float x, float y)
    {
        if (target == field_77476_b)
        {
            lastBrightnessX = x;
            lastBrightnessY = y;
        }
    }

    /**
     * Sets no blend function here; Minecraft's sets GL's separate blend function.
     */
    public static void func_148821_a(int srcColor, int dstColor, int srcAlpha, int dstAlpha)
    {
    }
}
