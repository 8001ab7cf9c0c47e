package com.selvivo.heroes.common.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * An item that takes the mouse wheel while a player holds it, before the player's hero does.
 */
public interface IScrollAction
{
    /**
     * Whether the held stack takes the wheel now.
     */
    boolean hasScrollAction(EntityPlayer player, ItemStack stack);

    /**
     * One step of the wheel: 1 or -1.
     */
    void onScroll(EntityPlayer player, ItemStack stack, int scroll);
}
