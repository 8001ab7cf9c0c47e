package com.selvivo.heroes.common.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * An item held in both hands, whose use swings the off hand; entities other than hanging ones
 * can't be interacted with while it is held.
 */
public interface IDualItem
{
    /**
     * A swing of the player's right hand, or of its left (the off hand), has ended while it held the stack.
     */
    void onSwingEnd(EntityPlayer player, ItemStack stack, boolean right);
}
