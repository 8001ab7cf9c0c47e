/*
 * Each placement of this block gets a new TileEntityCreetleJar from the overridden factory, and
 * the constructor fixes the block's material and bounds once.
 */
package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.tileentity.TileEntityCreetleJar;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * A glass jar that holds a creetle, kept by its tile entity.
 */
public class BlockCreetleJar extends BlockContainer
{
    public BlockCreetleJar()
    {
        super(Material.field_151592_s);
        func_149676_a(0.25F, 0.0F, 0.25F, 0.75F, 0.75F, 0.75F);
    }

    /**
     * Any metadata gives the same result, a fresh jar tile, so metadata has no effect on what is
     * created.
     */
    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileEntityCreetleJar();
    }
}
