/*
 * A block position plus a dimension id. It is saved to NBT as one int array, "Coords", holding x,
 * y, z and dimension, and sent over the network as four ints in that same order; Adapter reads
 * both forms back. Equality and hashing both go through toString, so two coords match exactly when
 * all four numbers do.
 */
package com.selvivo.heroes.common;

import com.selvivo.heroes.util.SaveHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChunkCoordinates;

/**
 * A block position in a dimension.
 */
public class DimensionalCoords extends ChunkCoordinates implements SaveHelper.ISerializableObject<DimensionalCoords>
{
    public int dimension;

    public DimensionalCoords()
    {
        this(0, 0, 0, 0);
    }

    public DimensionalCoords(int x, int y, int z, int dimension)
    {
        super(x, y, z);
        this.dimension = dimension;
    }

    @Override
    public NBTBase writeToNBT()
    {
        NBTTagCompound nbt = new NBTTagCompound();
        // The order of this array must match the indices that Adapter.readFromNBT reads.
        nbt.func_74783_a("Coords", new int[] { field_71574_a, field_71572_b, field_71573_c, dimension });
        return nbt;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(field_71574_a);
        buf.writeInt(field_71572_b);
        buf.writeInt(field_71573_c);
        buf.writeInt(dimension);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only another DimensionalCoords can be equal to this one; a plain ChunkCoordinates with
        // the same x, y and z never is.
        return obj instanceof DimensionalCoords && toString().equals(obj.toString());
    }

    @Override
    public int hashCode()
    {
        // The hash follows the mutable fields, so a coord that is changed while it is a map or set
        // key is no longer found there.
        return toString().hashCode();
    }

    @Override
    public String toString()
    {
        return field_71574_a + ", " + field_71572_b + ", " + field_71573_c + " in " + dimension;
    }

    public static class Adapter implements SaveHelper.ISaveAdapter<DimensionalCoords>
    {
        @Override
        public DimensionalCoords readFromNBT(NBTBase tag)
        {
            int[] a = ((NBTTagCompound) tag).func_74759_k("Coords");
            // An array of any other length gives 0, 0, 0 in dimension 0 instead of throwing.
            return a.length == 4 ? new DimensionalCoords(a[0], a[1], a[2], a[3]) : new DimensionalCoords();
        }

        @Override
        public DimensionalCoords fromBytes(ByteBuf buf)
        {
            // Java evaluates the arguments left to right, so the ints are read as x, y, z,
            // dimension, the order that toBytes writes.
            return new DimensionalCoords(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt());
        }
    }
}
