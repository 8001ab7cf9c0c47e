/*
 * Holds a player's equipped quiver stack and turns it into NBT and network bytes for SaveHelper.
 * The nested Adapter reads it back, and two quivers are equal when their stacks are.
 */
package com.selvivo.heroes.common.quiver;

import com.selvivo.heroes.util.SaveHelper;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The quiver that a player has equipped: a copy of its stack.
 */
public class Quiver implements SaveHelper.ISerializableObject<Quiver>
{
    public final ItemStack stack;

    public Quiver(EntityPlayer player, ItemStack stack)
    {
        // The stack is copied, so later changes to the stack passed in don't alter this quiver;
        // the private constructor skips the copy for the stacks that Adapter has just made.
        this.stack = stack.func_77946_l();
    }

    private Quiver(ItemStack stack)
    {
        this.stack = stack;
    }

    @Override
    public NBTBase writeToNBT()
    {
        return stack.func_77955_b(new NBTTagCompound());
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        ByteBufUtils.writeItemStack(buf, stack);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Quiver && ItemStack.func_77989_b(stack, ((Quiver) obj).stack);
    }

    @Override
    public int hashCode()
    {
        return stack.toString().hashCode();
    }

    public static class Adapter implements SaveHelper.ISaveAdapter<Quiver>
    {
        @Override
        public Quiver readFromNBT(NBTBase tag)
        {
            ItemStack stack = ItemStack.func_77949_a((NBTTagCompound) tag);
            // A tag or buffer that yields no stack gives a null quiver, never a quiver holding
            // null; fromBytes does the same.
            return stack != null ? new Quiver(stack) : null;
        }

        @Override
        public Quiver fromBytes(ByteBuf buf)
        {
            ItemStack stack = ByteBufUtils.readItemStack(buf);
            return stack != null ? new Quiver(stack) : null;
        }
    }
}
