// Stand-in for Minecraft 1.7.10's WorldSavedData: data a mod keeps with a saved world under a name, written when
// it is dirty and the world is saved.
package net.minecraft.world;

import net.minecraft.nbt.NBTTagCompound;

public abstract class WorldSavedData
{
    public final String field_76190_i;
    private boolean dirty;

    public WorldSavedData(String name)
    {
        field_76190_i = name;
    }

    public abstract void func_76184_a(NBTTagCompound nbt);

    public abstract void func_76187_b(NBTTagCompound nbt);

    public void func_76186_a(boolean dirty)
    {
        this.dirty = dirty;
    }

    public boolean func_76188_b()
    {
        return dirty;
    }
}
