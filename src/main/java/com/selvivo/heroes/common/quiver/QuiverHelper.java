package com.selvivo.heroes.common.quiver;

import com.selvivo.heroes.common.data.var.Vars;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * The quiver a player has equipped, and its arrows.
 */
public class QuiverHelper
{
    /**
     * The stack in the inventory slot where the player's client found its quiver, or null.
     */
    public static ItemStack getEquippedQuiver(EntityPlayer player)
    {
        // A slot of -1 means no quiver is equipped.
        int slot = Vars.EQUIPPED_QUIVER_SLOT.get(player);
        return slot >= 0 ? player.field_71071_by.func_70301_a(slot) : null;
    }

    /**
     * The arrows in the slot of the equipped quiver that the player selected; a quiver keeps them
     * in its tag as an inventory does ("Items", each with its "Slot").
     */
    public static ItemStack getArrowToFire(EntityPlayer player)
    {
        ItemStack quiver = getEquippedQuiver(player);

        if (quiver != null && quiver.func_77942_o())
        {
            // Type 10 asks for compound entries. With no "Items" list the list is empty, and the
            // method returns null.
            NBTTagList list = quiver.func_77978_p().func_150295_c("Items", 10);

            for (int i = 0; i < list.func_74745_c(); ++i)
            {
                NBTTagCompound tag = list.func_150305_b(i);

                // The first entry whose slot matches the selected arrow wins.
                if (tag.func_74771_c("Slot") == Vars.SELECTED_ARROW.get(player))
                {
                    // The stack is newly read from the tag, so changes to it do not reach the
                    // quiver.
                    return ItemStack.func_77949_a(tag);
                }
            }
        }
        return null;
    }

    /**
     * The inventory slot of the quiver that the player has equipped, or -1: the build holds no
     * quiver item, so there is none to find.
     */
    public static byte locateEquippedQuiver(EntityPlayer player)
    {
        return -1;
    }
}
