// Stand-in for Minecraft 1.7.10's BlockLever: a lever, which a click turns.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockLever extends Block
{
    public BlockLever(Material material)
    {
        super(material);
    }
}
