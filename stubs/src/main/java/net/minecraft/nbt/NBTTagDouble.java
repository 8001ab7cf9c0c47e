// Stand-in for Minecraft 1.7.10's NBTTagDouble.
package net.minecraft.nbt;

public class NBTTagDouble extends NBTBase.NBTPrimitive
{
    public NBTTagDouble(double data)
    {
        super(data, "d");
    }

    @Override
    public byte func_74732_a()
    {
        return 6;
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagDouble(data.doubleValue());
    }
}
