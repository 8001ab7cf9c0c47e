package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.hero.Hero;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * A weapon that reloads after it fires.
 */
public interface IReloadWeapon
{
    /**
     * The ticks a reload takes.
     */
    int getReloadTime(ItemStack stack, EntityPlayer player, Hero hero);
}
