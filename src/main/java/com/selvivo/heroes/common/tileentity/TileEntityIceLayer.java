/*
 * Stores the ice layer's thickness as an int under "Thickness", marking the tile entity changed
 * when the setter sets it.
 */
package com.selvivo.heroes.common.tileentity;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A layer of ice: how thick it has grown.
 */
public class TileEntityIceLayer extends TileEntitySH
{
    public int thickness;

    public void setThickness(int thickness)
    {
        this.thickness = thickness;
        func_70296_d();
    }

    @Override
    protected void writeCustomNBT(NBTTagCompound nbt)
    {
        nbt.func_74768_a("Thickness", thickness);
    }

    @Override
    protected void readCustomNBT(NBTTagCompound nbt)
    {
        // A tag that lacks the key reads as 0.
        thickness = nbt.func_74762_e("Thickness");
    }
}
