// Stand-in for Minecraft 1.7.10's BlockLiquid: a block of water or lava.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockLiquid extends Block
{
    public BlockLiquid(Material material)
    {
        super(material);
    }
}
