// Stand-in for Minecraft 1.7.10's InventoryCrafting: a crafting grid of stacks.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCrafting
{
    private final ItemStack[] stacks;

    public InventoryCrafting(int width, int height)
    {
        stacks = new ItemStack[width * height];
    }

    public int func_70302_i_()
    {
        return stacks.length;
    }

    public ItemStack func_70301_a(int slot)
    {
        return stacks[slot];
    }

    public void func_70299_a(int slot, ItemStack stack)
    {
        // Unlike vanilla, setting a slot notifies no container.
        stacks[slot] = stack;
    }
}
