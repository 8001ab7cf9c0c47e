// Stand-in for Minecraft 1.7.10's NBTTagFloat.
package net.minecraft.nbt;

public class NBTTagFloat extends NBTBase.NBTPrimitive
{
    private final float data;

    public NBTTagFloat(float data)
    {
        this.data = data;
    }

    @Override
    public byte func_74732_a()
    {
        return 5;
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagFloat(data);
    }

    @Override
    public long func_150291_c()
    {
        return (long) data;
    }

    @Override
    public int func_150287_d()
    {
        return (int) data;
    }

    @Override
    public short func_150289_e()
    {
        return (short) data;
    }

    @Override
    public byte func_150290_f()
    {
        return (byte) data;
    }

    @Override
    public double func_150286_g()
    {
        return data;
    }

    @Override
    public float func_150288_h()
    {
        return (float) data;
    }

    @Override
    public String toString()
    {
        return data + "f";
    }
}
