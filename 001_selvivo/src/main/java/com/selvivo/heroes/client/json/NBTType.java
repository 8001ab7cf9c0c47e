/*
 * Pairs a reader and a writer between NBT tags and plain values for a few value kinds, so a value
 * can be stored in NBT and restored from it by kind.
 */
package com.selvivo.heroes.client.json;

import com.selvivo.heroes.common.data.effect.EffectContainer;

import java.util.List;
import java.util.function.Function;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagByte;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagInt;

@SuppressWarnings("rawtypes")
public enum NBTType
{
    /**
     * Non-numeric tags, and null, read as null.
     */
    FLOAT(tag -> (tag instanceof NBTBase.NBTPrimitive) ? Float.valueOf(((NBTBase.NBTPrimitive) tag).func_150288_h()) : null,
            obj -> new NBTTagFloat((Float) obj)),
    INTEGER(tag -> (tag instanceof NBTBase.NBTPrimitive) ? Integer.valueOf(((NBTBase.NBTPrimitive) tag).func_150287_d()) : null,
            obj -> new NBTTagInt((Integer) obj)),
    /**
     * Any numeric tag is accepted, and a non-zero byte value means true; writing stores true as
     * byte 1 and false as 0.
     */
    BOOLEAN(tag -> (tag instanceof NBTBase.NBTPrimitive) ? Boolean.valueOf(((NBTBase.NBTPrimitive) tag).func_150290_f() != 0) : null,
            obj -> new NBTTagByte((byte) (((Boolean) obj) ? 1 : 0))),
    EFFECT_LIST(tag -> EffectContainer.readListFromNBT(tag), obj -> EffectContainer.writeListToNBT((List) obj));

    private final Function<NBTBase, Object> reader;
    /**
     * Writers cast their argument to the kind's type, so passing e.g. an Integer to FLOAT throws
     * ClassCastException.
     */
    private final Function<Object, NBTBase> writer;

    private NBTType(Function<NBTBase, Object> reader, Function<Object, NBTBase> writer)
    {
        this.reader = reader;
        this.writer = writer;
    }

    public Object read(NBTBase tag)
    {
        return reader.apply(tag);
    }

    public NBTBase write(Object obj)
    {
        return writer.apply(obj);
    }
}
