package com.selvivo.heroes.common.block;

import com.selvivo.heroes.common.tileentity.TileEntityParticleCore;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * A particle core, whose tile entity keeps its rings; the block gives the gravity its cores pull
 * with at rest.
 */
public class BlockParticleCore extends BlockContainer
{
    /**
     * Fixed for the block; every core of this block pulls with the same value at rest.
     */
    public final float gravity;

    public BlockParticleCore(float gravity)
    {
        super(Material.field_151576_e);
        this.gravity = gravity;
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        // A new tile for each core placed, whatever its metadata.
        return new TileEntityParticleCore();
    }
}
