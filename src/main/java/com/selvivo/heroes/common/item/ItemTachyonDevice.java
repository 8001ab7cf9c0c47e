/*
 * Reads and writes a device's charge in its stack's tag, and tells a device from any other stack,
 * null included; a stack with no tag, or a tag without the key, reads as a charge of 0.
 */
package com.selvivo.heroes.common.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A tachyon device: a battery of tachyons, whose charge its stack's tag keeps.
 */
public class ItemTachyonDevice extends Item
{
    public static final String TAG_CHARGE = "Charge";

    public ItemTachyonDevice()
    {
        func_77625_d(1);
    }

    public static boolean isBattery(ItemStack stack)
    {
        return stack != null && stack.func_77973_b() instanceof ItemTachyonDevice;
    }

    public static int getCharge(ItemStack stack)
    {
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e(TAG_CHARGE) : 0;
    }

    /**
     * Creates the tag first when the stack has none, so a charge set on a fresh stack is kept.
     */
    public static void setCharge(ItemStack stack, int charge)
    {
        if (!stack.func_77942_o())
        {
            stack.func_77982_d(new NBTTagCompound());
        }
        stack.func_77978_p().func_74768_a(TAG_CHARGE, charge);
    }
}
