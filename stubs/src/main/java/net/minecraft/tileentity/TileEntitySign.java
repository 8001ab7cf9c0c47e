// Stand-in for Minecraft 1.7.10's TileEntitySign: the four lines of text of a sign, loaded from Text1 to Text4.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntitySign extends TileEntity
{
    public String[] field_145915_a = { "", "", "", "" };

    @Override
    public void func_145839_a(NBTTagCompound nbt)
    {
        super.func_145839_a(nbt);

        for (int i = 0; i < 4; ++i)
        {
            // Lines are not cut to 15 characters, as Minecraft cuts them.
            field_145915_a[i] = nbt.func_74779_i("Text" + (i + 1));
        }
    }
}
