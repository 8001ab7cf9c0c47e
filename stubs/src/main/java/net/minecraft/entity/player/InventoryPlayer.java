// Stand-in for Minecraft 1.7.10's InventoryPlayer: the player's 36 main slots (the first 9 its hotbar) and 4 armor
// slots (0 boots to 3 helmet).
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

public class InventoryPlayer
{
    public ItemStack[] field_70462_a = new ItemStack[36];
    public ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player)
    {
        field_70458_d = player;
    }

    public ItemStack func_70448_g()
    {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    public int func_70302_i_()
    {
        return field_70462_a.length + field_70460_b.length;
    }

    public ItemStack func_70301_a(int slot)
    {
        return slot < field_70462_a.length ? field_70462_a[slot] : field_70460_b[slot - field_70462_a.length];
    }

    public void func_70299_a(int slot, ItemStack stack)
    {
        if (slot < field_70462_a.length)
        {
            field_70462_a[slot] = stack;
        }
        else
        {
            field_70460_b[slot - field_70462_a.length] = stack;
        }
    }

    /** Turns the held slot of the hotbar one slot against the wheel's way, around the nine slots. */
    public void func_70453_c(int wheel)
    {
        field_70461_c = ((field_70461_c - Integer.signum(wheel)) % 9 + 9) % 9;
    }
}
