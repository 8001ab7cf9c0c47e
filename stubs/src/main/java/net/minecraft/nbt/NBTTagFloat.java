// Stand-in for Minecraft 1.7.10's NBTTagFloat.
package net.minecraft.nbt;

public class NBTTagFloat extends NBTBase.NBTPrimitive
{
    public NBTTagFloat(float data)
    {
        super(data, "f");
    }

    @Override
    public byte func_74732_a()
    {
        return 5;
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagFloat(data.floatValue());
    }
}
