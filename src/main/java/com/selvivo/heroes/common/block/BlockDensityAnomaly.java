package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.tileentity.TileEntityDensityAnomaly;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * The core of a density anomaly; its metadata is its CoreType, and its tile entity keeps the
 * anomaly's gravity and range.
 */
public class BlockDensityAnomaly extends BlockContainer
{
    public BlockDensityAnomaly()
    {
        super(Material.field_151576_e);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        // A new tile for each core placed, whatever its metadata.
        return new TileEntityDensityAnomaly();
    }

    public enum CoreType
    {
        /**
         * The ordinal is the metadata, so POSITIVE is 0 and NEGATIVE is 1; reordering the
         * constants changes blocks in saved worlds.
         */
        POSITIVE,
        NEGATIVE
    }
}
