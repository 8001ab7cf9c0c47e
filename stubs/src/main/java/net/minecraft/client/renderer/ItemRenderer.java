// Stand-in for Minecraft 1.7.10's ItemRenderer: draws an item icon as a flat slab, which here draws nothing.
package net.minecraft.client.renderer;

public class ItemRenderer
{
    /**
     * Adds no vertices to the tessellator, so nothing shows in its drawn counts; Minecraft's draws
     * the slab.
     */
    public static void func_78439_a(Tessellator tessellator, float maxU, float minV, float minU, float maxV, int width, int height, float thickness)
    {
    }
}
