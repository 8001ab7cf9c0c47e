package com.selvivo.heroes.common.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

/**
 * A tile entity of the mod: its own data is saved and loaded with it.
 */
public abstract class TileEntitySH extends TileEntity
{
    @Override
    public void func_145841_b(NBTTagCompound nbt)
    {
        super.func_145841_b(nbt);
        writeCustomNBT(nbt);
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt)
    {
        super.func_145839_a(nbt);
        readCustomNBT(nbt);
    }

    protected abstract void writeCustomNBT(NBTTagCompound nbt);

    protected abstract void readCustomNBT(NBTTagCompound nbt);
}
