package com.selvivo.heroes.common.item;

import net.minecraft.item.ItemStack;

/**
 * A weapon with a scope, looked through while its holder sneaks and aims.
 */
public interface IScopeWeapon
{
    /**
     * False means the stack offers no scope, whatever its holder does.
     */
    boolean canUseScope(ItemStack stack);
}
