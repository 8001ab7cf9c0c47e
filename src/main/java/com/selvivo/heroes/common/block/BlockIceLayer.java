package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.tileentity.TileEntityIceLayer;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * A layer of ice, whose tile entity keeps how thick it is.
 */
public class BlockIceLayer extends BlockContainer
{
    public BlockIceLayer()
    {
        super(Material.field_151588_w);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        // A new tile for each layer placed, whatever its metadata.
        return new TileEntityIceLayer();
    }
}
