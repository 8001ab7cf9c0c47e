/*
 * Spreads a schematic's placement or clearing over repeated calls to run, starting no new slice
 * once 30 milliseconds have passed in a call. Work moves in slices along the largest dimension.
 * After the last slice, finish handles the tile entities and passes up to 16 marked points to the
 * consumer. LOAD places blocks and removes marker blocks, PROJECT places blocks and keeps them,
 * and CLEAR only removes blocks.
 */
package com.selvivo.fisktag.schematic;

import java.util.function.Consumer;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityDaylightDetector;
import net.minecraft.tileentity.TileEntityDropper;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;

public class SchematicExecutor
{
    private final Schematic schematic;
    private final Consumer<ChunkCoordinates[]> consumer;
    private final ExecutionOperation operation;
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    /**
     * Slices started so far; it persists between calls, so each call to run resumes where the last
     * one stopped.
     */
    private int slice;

    public SchematicExecutor(Schematic schematic, World world, int x, int y, int z, ExecutionOperation operation, Consumer<ChunkCoordinates[]> consumer)
    {
        this.schematic = schematic;
        this.operation = operation;
        this.consumer = consumer;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean run()
    {
        long time = System.currentTimeMillis();
        // Slices follow the longest side, with ties going to width and then length. A schematic 64
        // wide, 10 high and 20 long runs as 64 slices of 10*20 = 200 cells.
        int max = Math.max(Math.max(schematic.width, schematic.length), schematic.height);

        // The time check comes first, so a spent budget leaves slice unincremented and no slice is
        // skipped. Once all slices are done, the increment leaves slice at max + 1.
        while (System.currentTimeMillis() - time < 30 && ++slice <= max)
        {
            if (schematic.width == max)
            {
                for (int i = 0; i < schematic.height; i++)
                {
                    for (int j = 0; j < schematic.length; j++)
                    {
                        process(slice - 1, i, j);
                    }
                }
            }
            else if (schematic.length == max)
            {
                for (int i = 0; i < schematic.width; i++)
                {
                    for (int j = 0; j < schematic.height; j++)
                    {
                        process(i, j, slice - 1);
                    }
                }
            }
            else if (schematic.height == max)
            {
                for (int i = 0; i < schematic.width; i++)
                {
                    for (int j = 0; j < schematic.length; j++)
                    {
                        process(i, slice - 1, j);
                    }
                }
            }
        }

        // True means the work is complete; a schematic with a zero dimension maximum finishes on
        // its first call.
        if (slice >= max)
        {
            finish();
            return true;
        }

        return false;
    }

    private void finish()
    {
        // Indexed by the metadata (0 to 15) of the marker block above each daylight detector.
        // Unused entries stay null, and when two detectors share a metadata value the later one
        // wins.
        ChunkCoordinates[] poi = new ChunkCoordinates[16];

        if (operation != ExecutionOperation.CLEAR)
        {
            for (int i = 0; i < schematic.tileEntities.func_74745_c(); i++)
            {
                NBTTagCompound tag = schematic.tileEntities.func_150305_b(i);
                TileEntity tile = TileEntity.func_145827_c(tag);

                if (tile != null)
                {
                    // Metadata is read before the coordinates are shifted, because the index needs
                    // schematic-relative positions.
                    int meta = schematic.data[(tile.field_145848_d * schematic.length + tile.field_145849_e) * schematic.width + tile.field_145851_c];

                    tile.field_145851_c += x;
                    tile.field_145848_d += y;
                    tile.field_145849_e += z;

                    // A detector or dropper under the marker block counts as a marker. Under LOAD,
                    // both it and the block above become air and the tile is dropped; PROJECT
                    // keeps them.
                    if ((tile instanceof TileEntityDaylightDetector || tile instanceof TileEntityDropper) && world.func_147439_a(tile.field_145851_c, tile.field_145848_d + 1, tile.field_145849_e) == Blocks.field_150325_L)
                    {
                        if (tile instanceof TileEntityDaylightDetector)
                        {
                            ChunkCoordinates coords = new ChunkCoordinates(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e);
                            poi[world.func_72805_g(tile.field_145851_c, tile.field_145848_d + 1, tile.field_145849_e)] = coords;
                        }

                        if (operation == ExecutionOperation.LOAD)
                        {
                            world.func_147465_d(tile.field_145851_c, tile.field_145848_d + 1, tile.field_145849_e, Blocks.field_150350_a, 0, 2);
                            world.func_147465_d(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e, Blocks.field_150350_a, 0, 3);
                            continue;
                        }
                    }
                    else if (operation == ExecutionOperation.LOAD && tile instanceof TileEntitySign)
                    {
                        TileEntitySign sign = (TileEntitySign) tile;

                        // "--ftin " signs are removed only under LOAD; PROJECT keeps them as
                        // ordinary signs.
                        if (sign.field_145915_a[0] != null && sign.field_145915_a[0].startsWith("--ftin "))
                        {
                            world.func_147465_d(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e, Blocks.field_150350_a, 0, 3);
                            continue;
                        }
                    }

                    // Otherwise the tile joins the chunk at its x and z, and the block's metadata
                    // is written again from the schematic.
                    world.func_72938_d(tile.field_145851_c, tile.field_145849_e).func_150813_a(tile);
                    world.func_72921_c(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e, meta, 2);
                }
            }
        }

        // The consumer is optional; after CLEAR it receives the all-null array.
        if (consumer != null)
        {
            consumer.accept(poi);
        }
    }

    private void process(int x1, int y1, int z1)
    {
        // Cells with id 0 are skipped in every mode, so clearing keeps blocks where the schematic
        // has air, and placing never overwrites them.
        int i = (y1 * schematic.length + z1) * schematic.width + x1;
        int id = schematic.blocks[i] & 255;

        if (id > 0)
        {
            if (operation == ExecutionOperation.CLEAR)
            {
                world.func_147465_d(x + x1, y + y1, z + z1, Blocks.field_150350_a, 0, 2);
            }
            else
            {
                world.func_147465_d(x + x1, y + y1, z + z1, Block.func_149729_e(id), schematic.data[i] & 255, 2);
            }
        }
    }

    public enum ExecutionOperation
    {
        LOAD, CLEAR, PROJECT;
    }
}
