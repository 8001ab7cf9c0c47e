// Stand-in for Minecraft 1.7.10's TileEntityRendererDispatcher: keeps the render origin, the camera's position that
// world-space drawing is relative to, and the special renderer of each kind of tile entity, by its class or its
// nearest superclass that has one; it draws a tile entity through its renderer relative to the origin.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.tileentity.TileEntity;

public class TileEntityRendererDispatcher
{
    public static TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();
    public static double field_147554_b;
    public static double field_147555_c;
    public static double field_147552_d;

    public Map<Class<? extends TileEntity>, TileEntitySpecialRenderer> field_147559_m = new HashMap<>();

    public TileEntitySpecialRenderer func_147547_b(TileEntity tile)
    {
        Class<?> type = tile.getClass();

        while (type != null && !field_147559_m.containsKey(type))
        {
            type = type.getSuperclass();
        }
        return type != null ? field_147559_m.get(type) : null;
    }

    /** Draws the tile entity through its renderer, if it has one. */
    public void func_147544_a(TileEntity tile, float partialTicks)
    {
        TileEntitySpecialRenderer renderer = func_147547_b(tile);

        // Minecraft also skips a tile entity past its render distance and sets the lightmap; not
        // here.
        if (renderer != null)
        {
            renderer.func_147500_a(tile, tile.field_145851_c - field_147554_b, tile.field_145848_d - field_147555_c, tile.field_145849_e - field_147552_d, partialTicks);
        }
    }
}
