// Stand-in for Minecraft 1.7.10's NBTTagLong.
package net.minecraft.nbt;

public class NBTTagLong extends NBTBase.NBTPrimitive
{
    public NBTTagLong(long data)
    {
        super(data, "L");
    }

    @Override
    public byte func_74732_a()
    {
        return 4;
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagLong(data.longValue());
    }
}
