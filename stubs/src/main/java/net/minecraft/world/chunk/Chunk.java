// Stand-in for Minecraft 1.7.10's Chunk: a 16 by 16 column of its world, which holds the blocks and tile entities.
package net.minecraft.world.chunk;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class Chunk
{
    public final World field_76637_e;
    public final int field_76635_g;
    public final int field_76647_h;

    public Chunk(World world, int x, int z)
    {
        field_76637_e = world;
        field_76635_g = x;
        field_76647_h = z;
    }

    /** Puts the tile entity at its own position in the world. */
    public void func_150813_a(TileEntity tile)
    {
        // Stored through the world here, not in the chunk's own map.
        field_76637_e.func_147455_a(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e, tile);
    }

    /** Whether the chunk is loaded: the host's chunks always are. */
    public boolean field_76636_d = true;
}
