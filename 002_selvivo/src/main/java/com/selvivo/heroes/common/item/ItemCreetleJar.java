/*
 * Item form of the given block, with func_77625_d(1) applied when constructed.
 */
package com.selvivo.heroes.common.item;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;

public class ItemCreetleJar extends ItemBlock
{
    public ItemCreetleJar(Block block)
    {
        super(block);
        func_77625_d(1);
    }
}
