// Stand-in for Minecraft 1.7.10's NBTBase: a named-binary-tag value. Tags compare by content.
package net.minecraft.nbt;

public abstract class NBTBase
{
    /** The tag's type id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte array, 8 string, 9 list, 10 compound, 11 int array. */
    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof NBTBase && ((NBTBase) obj).func_74732_a() == func_74732_a() && toString().equals(obj.toString());
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    /** A number tag. */
    public abstract static class NBTPrimitive extends NBTBase
    {
        public abstract long func_150291_c();

        public abstract int func_150287_d();

        public abstract short func_150289_e();

        public abstract byte func_150290_f();

        public abstract double func_150286_g();

        public abstract float func_150288_h();
    }
}
