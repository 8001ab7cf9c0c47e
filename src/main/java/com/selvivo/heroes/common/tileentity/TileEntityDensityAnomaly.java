/*
 * Stores a density anomaly's gravity and range, saving both as floats under "Gravity" and "Range"
 * through TileEntitySH's save hooks.
 */
package com.selvivo.heroes.common.tileentity;

import net.minecraft.nbt.NBTTagCompound;

/**
 * The core of a density anomaly: its gravity (negative for a negative anomaly) and the range it
 * reaches.
 */
public class TileEntityDensityAnomaly extends TileEntitySH
{
    private float gravity;
    private float range;

    public void setGravity(float gravity)
    {
        this.gravity = gravity;
        // Marks the tile entity changed so the new value is saved; setRange does the same.
        func_70296_d();
    }

    public void setRange(float range)
    {
        this.range = range;
        func_70296_d();
    }

    @Override
    protected void writeCustomNBT(NBTTagCompound nbt)
    {
        nbt.func_74776_a("Gravity", gravity);
        nbt.func_74776_a("Range", range);
    }

    @Override
    protected void readCustomNBT(NBTTagCompound nbt)
    {
        // A tag that lacks these keys reads both values as 0.
        gravity = nbt.func_74760_g("Gravity");
        range = nbt.func_74760_g("Range");
    }

    public float getGravity()
    {
        return gravity;
    }

    public float getRange()
    {
        return range;
    }
}
