// Stand-in for Minecraft 1.7.10's TileEntityRendererDispatcher: keeps the render origin, the camera's position that
// world-space drawing is relative to.
package net.minecraft.client.renderer.tileentity;

public class TileEntityRendererDispatcher
{
    public static double field_147554_b;
    public static double field_147555_c;
    public static double field_147552_d;
}
