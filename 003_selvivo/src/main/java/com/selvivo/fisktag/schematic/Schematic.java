/*
 * Holds one schematic loaded from compressed NBT: its dimensions, flat block-id and metadata
 * arrays, and tile entity tags. It can rebuild the structure in a world all at once, clear it, or
 * queue a time-sliced SchematicExecutor for the same work. It can also read game settings from
 * markers: droppers under a marker block become team spawns, and signs starting with "--ftin " set
 * an FTMap's biome or time.
 */
package com.selvivo.fisktag.schematic;

import com.selvivo.fisktag.common.command.CommandFiskTag;
import com.selvivo.fisktag.common.event.CommonEventHandlerFT;
import com.selvivo.fisktag.common.game.FTMap;
import com.selvivo.fisktag.common.game.FTSpawn;
import com.selvivo.fisktag.common.game.FTTeam;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDirectional;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityDropper;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;

public class Schematic
{
    public final int width;
    public final int length;
    public final int height;

    /**
     * Both arrays hold one entry per cell at index (y * length + z) * width + x. For a schematic 4
     * wide and 3 long, the cell x=1, y=2, z=1 is at (2*3+1)*4+1 = 29. Ids are read as unsigned
     * bytes (& 255), so they run from 0 to 255.
     */
    public final byte[] blocks;
    public final byte[] data;

    /**
     * Tile coordinates in these tags are relative to the schematic's corner. Each method builds
     * new tile entities from the tags and shifts those.
     */
    public final NBTTagList tileEntities;

    public Schematic(NBTTagCompound nbt)
    {
        width = nbt.func_74765_d("Width");
        length = nbt.func_74765_d("Length");
        height = nbt.func_74765_d("Height");

        blocks = nbt.func_74770_j("Blocks");
        data = nbt.func_74770_j("Data");

        tileEntities = nbt.func_150295_c("TileEntities", 10);
    }

    /**
     * The stream is closed whether or not parsing succeeds, and I/O errors reach the caller.
     */
    public static Schematic read(File file) throws IOException
    {
        try (InputStream in = new FileInputStream(file))
        {
            return new Schematic(CompressedStreamTools.func_74796_a(in));
        }
    }

    public NBTTagCompound writeToNBT()
    {
        NBTTagCompound nbt = new NBTTagCompound();

        nbt.func_74777_a("Width", (short) width);
        nbt.func_74777_a("Length", (short) length);
        nbt.func_74777_a("Height", (short) height);

        nbt.func_74773_a("Blocks", blocks);
        nbt.func_74773_a("Data", data);

        nbt.func_74782_a("TileEntities", tileEntities);

        return nbt;
    }

    /**
     * Reads game setup only and places no blocks. Spawns always replace the map's set, even when
     * empty; biome and time are changed only if a sign named them.
     */
    public void load(FTMap map) throws CommandException
    {
        Map<FTTeam, List<FTSpawn>> spawns = new HashMap<>();

        String biome = null;
        String time = null;

        for (int i = 0; i < tileEntities.func_74745_c(); i++)
        {
            NBTTagCompound tag = tileEntities.func_150305_b(i);
            TileEntity tile = TileEntity.func_145827_c(tag);

            if (tile instanceof TileEntityDropper)
            {
                // Index of the cell one layer above the dropper. For width 4 and length 3, a
                // dropper at x=1, y=0, z=2 gives ((0+1)*3+2)*4+1 = 21; the team comes from that
                // cell's metadata.
                int j = (tile.field_145848_d + 1) * length + tile.field_145849_e;
                j = j * width + tile.field_145851_c;

                if (Block.func_149729_e(blocks[j] & 255) == Blocks.field_150325_L)
                {
                    // Spawn x and z are relative to the schematic's horizontal middle, matching
                    // placement with center set; y stays relative to the bottom layer.
                    ChunkCoordinates coords = new ChunkCoordinates(tile.field_145851_c - width / 2, tile.field_145848_d, tile.field_145849_e - length / 2);
                    int meta = data[(tile.field_145848_d * length + tile.field_145849_e) * width + tile.field_145851_c];

                    meta = BlockDirectional.func_149895_l(meta);
                    // The dropper's direction is remapped 0 to 1, 1 to 3 and 3 to 0, while 2 stays
                    // as it is.
                    meta = meta == 0 ? 1 : (meta == 1) ? 3 : meta == 3 ? 0 : meta;

                    spawns.computeIfAbsent(FTTeam.fromMeta(data[j]), t -> new ArrayList<>()).add(new FTSpawn(coords, meta));
                }
            }
            else if (tile instanceof TileEntitySign)
            {
                TileEntitySign sign = (TileEntitySign) tile;

                if (sign.field_145915_a[0] != null && sign.field_145915_a[0].startsWith("--ftin "))
                {
                    // The seven characters of "--ftin " are stripped to leave the operation name.
                    // The following lines are joined with no separator, so lines "6000", "", ""
                    // under "--ftin time" give "6000". A later sign with the same operation
                    // overwrites an earlier one, and unknown operations are ignored.
                    String op = sign.field_145915_a[0].substring(7);
                    String s = "";

                    for (int j = 1; j < sign.field_145915_a.length; j++)
                    {
                        s += sign.field_145915_a[j];
                    }

                    switch (op)
                    {
                    case "biome":
                        biome = s;
                        break;
                    case "time":
                        time = s;
                        break;
                    }
                }
            }
        }

        if (biome != null)
        {
            map.setBiome(CommandFiskTag.parseBiome(biome));
        }
        if (time != null)
        {
            // The time must parse as an integer from 0 to 24000; otherwise CommandBase throws the
            // CommandException this method declares.
            map.setTime(CommandBase.func_71532_a(null, time, 0, 24000));
        }

        map.setSpawns(spawns);
    }

    /**
     * Places every cell at once, air included, so existing blocks inside the box are overwritten.
     * With center set, the box is shifted so (x, z) is its middle; for example, width 9 moves x
     * back by 4. Tile entities are added afterwards, moved to world coordinates.
     */
    public void load(World world, int x, int y, int z, boolean center)
    {
        if (center)
        {
            x -= width / 2;
            z -= length / 2;
        }

        for (int x1 = 0; x1 < width; x1++)
        {
            for (int z1 = 0; z1 < length; z1++)
            {
                for (int y1 = 0; y1 < height; y1++)
                {
                    int i = (y1 * length + z1) * width + x1;
                    Block block = Block.func_149729_e(blocks[i] & 255);

                    world.func_147465_d(x + x1, y + y1, z + z1, block, data[i] & 255, 2);
                }
            }
        }

        for (int i = 0; i < tileEntities.func_74745_c(); i++)
        {
            NBTTagCompound tag = tileEntities.func_150305_b(i);
            TileEntity tile = TileEntity.func_145827_c(tag);

            if (tile != null)
            {
                tile.field_145851_c += x;
                tile.field_145848_d += y;
                tile.field_145849_e += z;

                tile.func_145829_t();
                world.func_147455_a(tile.field_145851_c, tile.field_145848_d, tile.field_145849_e, tile);
            }
        }
    }

    public void load(World world, ChunkCoordinates coords, boolean center)
    {
        load(world, coords.field_71574_a, coords.field_71572_b, coords.field_71573_c, center);
    }

    /**
     * Sets to air only the cells whose schematic id is non-zero, so positions the schematic holds
     * as air keep their blocks. Centering works as in load.
     */
    public void clear(World world, int x, int y, int z, boolean center)
    {
        if (center)
        {
            x -= width / 2;
            z -= length / 2;
        }

        for (int x1 = 0; x1 < width; x1++)
        {
            for (int z1 = 0; z1 < length; z1++)
            {
                for (int y1 = 0; y1 < height; y1++)
                {
                    int i = (y1 * length + z1) * width + x1;

                    if ((blocks[i] & 255) > 0)
                    {
                        world.func_147465_d(x + x1, y + y1, z + z1, Blocks.field_150350_a, 0, 2);
                    }
                }
            }
        }
    }

    public void clear(World world, ChunkCoordinates coords, boolean center)
    {
        clear(world, coords.field_71574_a, coords.field_71572_b, coords.field_71573_c, center);
    }

    public void execute(World world, int x, int y, int z, boolean center, SchematicExecutor.ExecutionOperation op, Consumer<ChunkCoordinates[]> consumer)
    {
        if (center)
        {
            x -= width / 2;
            z -= length / 2;
        }

        // Nothing is placed here; the executor goes into the shared
        // CommonEventHandlerFT.SCHEMATICS collection, and it receives the corner already shifted
        // for centering.
        CommonEventHandlerFT.SCHEMATICS.add(new SchematicExecutor(this, world, x, y, z, op, consumer));
    }

    public void execute(World world, ChunkCoordinates coords, boolean center, SchematicExecutor.ExecutionOperation op, Consumer<ChunkCoordinates[]> consumer)
    {
        execute(world, coords.field_71574_a, coords.field_71572_b, coords.field_71573_c, center, op, consumer);
    }
}
