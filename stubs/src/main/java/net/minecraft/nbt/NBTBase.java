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
        // Compounds holding the same tags in another order are unequal here, unlike Minecraft's.
        return obj instanceof NBTBase && ((NBTBase) obj).func_74732_a() == func_74732_a() && toString().equals(obj.toString());
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    /** A number tag: its value, read as each kind of number by a cast, and written with its type's suffix. */
    public abstract static class NBTPrimitive extends NBTBase
    {
        protected final Number data;
        private final String suffix;

        protected NBTPrimitive(Number data, String suffix)
        {
            this.data = data;
            this.suffix = suffix;
        }

        public long func_150291_c()
        {
            return data.longValue();
        }

        public int func_150287_d()
        {
            return data.intValue();
        }

        public short func_150289_e()
        {
            return data.shortValue();
        }

        public byte func_150290_f()
        {
            return data.byteValue();
        }

        public double func_150286_g()
        {
            return data.doubleValue();
        }

        public float func_150288_h()
        {
            return data.floatValue();
        }

        @Override
        public String toString()
        {
            return data + suffix;
        }
    }
}
