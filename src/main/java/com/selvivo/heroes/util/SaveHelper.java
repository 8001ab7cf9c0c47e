/*
 * Turns values into packet bytes and NBT tags and back. The writers pick the encoding from the
 * value's runtime class and the readers from the requested type, so each writer and reader pair
 * must agree branch for branch. Lists recurse element by element, and on the read side the element
 * type comes from a ClassType's parameter. Other types write themselves through
 * ISerializableObject and are read back by a nested class named Adapter, which is found by
 * reflection and cached in ADAPTERS. A separate path turns parsed JSON into compound and list
 * tags.
 */
package com.selvivo.heroes.util;

import com.selvivo.heroes.common.data.ClassType;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagByte;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagLong;
import net.minecraft.nbt.NBTTagShort;
import net.minecraft.nbt.NBTTagString;

/**
 * Writes the values of data variables to bytes and to NBT, and reads them back by their type:
 * numbers, booleans, strings, item stacks, lists, enums, and objects that serialize themselves
 * and read back through their nested Adapter class.
 */
public class SaveHelper
{
    /**
     * Maps each type to the adapter built for it. adapter() fills it lazily, and one adapter
     * instance then serves every read of that type.
     */
    private static final Map<Class<?>, ISaveAdapter<?>> ADAPTERS = new HashMap<>();

    public interface ISerializableObject<T>
    {
        NBTBase writeToNBT();

        void toBytes(ByteBuf buf);
    }

    /**
     * Reading half of a custom type, paired with ISerializableObject. Each method must consume
     * exactly what the matching write produced, because the next value in the same buffer is read
     * straight after it.
     */
    public interface ISaveAdapter<T>
    {
        T readFromNBT(NBTBase tag);

        T fromBytes(ByteBuf buf);
    }

    /**
     * Looks up the class named Type$Adapter (for example Foo$Adapter for Foo) and builds it once
     * with its public no-argument constructor. If the class or constructor is missing, the
     * IllegalArgumentException escapes computeIfAbsent, nothing is cached, and the next call tries
     * again.
     */
    private static <T> ISaveAdapter<T> adapter(Class<T> type)
    {
        return (ISaveAdapter<T>) ADAPTERS.computeIfAbsent(type, t ->
        {
            try
            {
                return (ISaveAdapter<?>) Class.forName(t.getName() + "$Adapter").getConstructor().newInstance();
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalArgumentException("No save adapter for " + t.getName(), e);
            }
        });
    }

    public static void toBytes(ByteBuf buf, Object value)
    {
        // Every value starts with a presence flag, so null costs one byte and writes nothing more;
        // fromBytes reads this flag before anything else.
        buf.writeBoolean(value != null);

        if (value instanceof Boolean)
        {
            buf.writeBoolean((Boolean) value);
        }
        else if (value instanceof Byte)
        {
            buf.writeByte((Byte) value);
        }
        else if (value instanceof Short)
        {
            buf.writeShort((Short) value);
        }
        else if (value instanceof Integer)
        {
            buf.writeInt((Integer) value);
        }
        else if (value instanceof Long)
        {
            buf.writeLong((Long) value);
        }
        else if (value instanceof Float)
        {
            buf.writeFloat((Float) value);
        }
        else if (value instanceof Double)
        {
            buf.writeDouble((Double) value);
        }
        else if (value instanceof String)
        {
            ByteBufUtils.writeUTF8String(buf, (String) value);
        }
        else if (value instanceof ItemStack)
        {
            ByteBufUtils.writeItemStack(buf, (ItemStack) value);
        }
        else if (value instanceof Enum)
        {
            // Only the ordinal is sent, so both sides need the same constant order: ordinal 2
            // reads back as the third constant.
            buf.writeShort(((Enum<?>) value).ordinal());
        }
        else if (value instanceof List)
        {
            List<?> list = (List<?>) value;
            // The count takes two bytes, and each element carries its own presence flag, so null
            // elements come back as null.
            buf.writeShort(list.size());
            list.forEach(t -> toBytes(buf, t));
        }
        else if (value instanceof ISerializableObject)
        {
            ((ISerializableObject<?>) value).toBytes(buf);
        }
        else if (value != null)
        {
            // Any other class is refused, but the true presence flag written above is already in
            // the buffer when this throws.
            throw new IllegalArgumentException("Can't write " + value.getClass().getName());
        }
    }

    public static <T> T fromBytes(ByteBuf buf, Class<T> type)
    {
        return fromBytes(buf, new ClassType<>(type));
    }

    public static <T> T fromBytes(ByteBuf buf, ClassType<T> classType)
    {
        // Mirrors toBytes: a false flag means the writer had null and wrote nothing else.
        if (!buf.readBoolean())
        {
            return null;
        }
        Class<T> type = classType.getType();
        Object value;

        if (type == Boolean.class)
        {
            value = buf.readBoolean();
        }
        else if (type == Byte.class)
        {
            value = buf.readByte();
        }
        else if (type == Short.class)
        {
            value = buf.readShort();
        }
        else if (type == Integer.class)
        {
            value = buf.readInt();
        }
        else if (type == Long.class)
        {
            value = buf.readLong();
        }
        else if (type == Float.class)
        {
            value = buf.readFloat();
        }
        else if (type == Double.class)
        {
            value = buf.readDouble();
        }
        else if (type == String.class)
        {
            value = ByteBufUtils.readUTF8String(buf);
        }
        else if (type == ItemStack.class)
        {
            value = ByteBufUtils.readItemStack(buf);
        }
        else if (type.isEnum())
        {
            value = type.getEnumConstants()[buf.readShort()];
        }
        else if (List.class.isAssignableFrom(type))
        {
            List<Object> list = new ArrayList<>();

            // Counts down from the written size. Every element is read as
            // classType.getParamSafe(), so one list holds one element type.
            for (int i = buf.readShort(); i > 0; --i)
            {
                list.add(fromBytes(buf, classType.getParamSafe()));
            }
            value = list;
        }
        else
        {
            // Any type not handled above must have a nested Adapter; see adapter().
            value = adapter(type).fromBytes(buf);
        }
        return (T) value;
    }

    /**
     * The value as a tag, or null for a value that has none.
     */
    public static NBTBase writeToNBT(Object value)
    {
        // Booleans become a byte of 1 or 0, which readFromNBT turns back by testing for nonzero.
        if (value instanceof Boolean)
        {
            return new NBTTagByte((byte) ((Boolean) value ? 1 : 0));
        }
        else if (value instanceof Byte)
        {
            return new NBTTagByte((Byte) value);
        }
        else if (value instanceof Short)
        {
            return new NBTTagShort((Short) value);
        }
        else if (value instanceof Integer)
        {
            return new NBTTagInt((Integer) value);
        }
        else if (value instanceof Long)
        {
            return new NBTTagLong((Long) value);
        }
        else if (value instanceof Float)
        {
            return new NBTTagFloat((Float) value);
        }
        else if (value instanceof Double)
        {
            return new NBTTagDouble((Double) value);
        }
        else if (value instanceof String)
        {
            return new NBTTagString((String) value);
        }
        else if (value instanceof ItemStack)
        {
            return ((ItemStack) value).func_77955_b(new NBTTagCompound());
        }
        else if (value instanceof Enum)
        {
            // Enums are stored by name here, unlike the ordinals in toBytes, so saved NBT survives
            // reordering the constants but not renaming them.
            return new NBTTagString(((Enum<?>) value).name());
        }
        else if (value instanceof List)
        {
            NBTTagList list = new NBTTagList();

            for (Object o : (List<?>) value)
            {
                NBTBase tag = writeToNBT(o);

                // Elements with no tag, such as null, are dropped, so [1, null, 2] becomes a
                // two-entry list and reads back shorter.
                if (tag != null)
                {
                    list.func_74742_a(tag);
                }
            }
            return list;
        }
        else if (value instanceof ISerializableObject)
        {
            return ((ISerializableObject<?>) value).writeToNBT();
        }
        return null;
    }

    public static <T> T readFromNBT(NBTBase tag, ClassType<T> classType)
    {
        Class<T> type = classType.getType();
        Object value;

        // Boolean and all numeric types read through the shared primitive tag view, so a tag
        // stored at one width can be read at another. Any Number type not matched below ends in
        // the last branch.
        if (type == Boolean.class || Number.class.isAssignableFrom(type))
        {
            NBTBase.NBTPrimitive n = (NBTBase.NBTPrimitive) tag;

            if (type == Boolean.class)
            {
                value = n.func_150290_f() != 0;
            }
            else if (type == Byte.class)
            {
                value = n.func_150290_f();
            }
            else if (type == Short.class)
            {
                value = n.func_150289_e();
            }
            else if (type == Integer.class)
            {
                value = n.func_150287_d();
            }
            else if (type == Long.class)
            {
                value = n.func_150291_c();
            }
            else if (type == Float.class)
            {
                value = n.func_150288_h();
            }
            else
            {
                value = n.func_150286_g();
            }
        }
        else if (type == String.class)
        {
            value = ((NBTTagString) tag).func_150285_a_();
        }
        else if (type == ItemStack.class)
        {
            value = ItemStack.func_77949_a((NBTTagCompound) tag);
        }
        else if (type.isEnum())
        {
            // Enum.valueOf throws IllegalArgumentException when the stored name matches no
            // constant.
            value = Enum.valueOf((Class) type, ((NBTTagString) tag).func_150285_a_());
        }
        else if (List.class.isAssignableFrom(type))
        {
            NBTTagList nbt = (NBTTagList) tag;
            List<Object> list = new ArrayList<>();

            // Element tags are read in list order, with the same element type rule as in
            // fromBytes.
            for (int i = 0; i < nbt.func_74745_c(); ++i)
            {
                list.add(readFromNBT(nbt.get(i), classType.getParamSafe()));
            }
            value = list;
        }
        else
        {
            value = adapter(type).readFromNBT(tag);
        }
        return (T) value;
    }

    /**
     * A JSON object as a compound tag: objects become compounds, arrays lists, whole numbers ints,
     * other numbers doubles (every number of an array holding any), booleans bytes, and the rest strings.
     */
    public static NBTTagCompound fromJson(String json)
    {
        // getAsJsonObject throws when the text's top level is not a JSON object.
        return (NBTTagCompound) toNBT(new JsonParser().parse(json).getAsJsonObject());
    }

    public static NBTTagList listFromJson(String json)
    {
        // The array counterpart of fromJson: the top level must be a JSON array, and its elements
        // follow the same rules.
        return (NBTTagList) toNBT(new JsonParser().parse(json).getAsJsonArray());
    }

    private static NBTBase toNBT(JsonElement json)
    {
        if (json.isJsonObject())
        {
            NBTTagCompound nbt = new NBTTagCompound();
            // Each member becomes a compound entry under its key, converted recursively.
            json.getAsJsonObject().entrySet().forEach(e -> nbt.func_74782_a(e.getKey(), toNBT(e.getValue())));
            return nbt;
        }
        else if (json.isJsonArray())
        {
            NBTTagList list = new NBTTagList();
            // The first pass only finds whether any number in the array would become a double; if
            // so, the second pass writes every number as a double. For example, [1, 2.5] gives
            // doubles 1.0 and 2.5, while [1, 2] stays ints, so the list keeps one number tag type.
            boolean doubles = false;

            for (JsonElement t : json.getAsJsonArray())
            {
                doubles |= t.isJsonPrimitive() && t.getAsJsonPrimitive().isNumber() && toNBT(t) instanceof NBTTagDouble;
            }
            for (JsonElement t : json.getAsJsonArray())
            {
                list.func_74742_a(doubles && t.isJsonPrimitive() && t.getAsJsonPrimitive().isNumber() ? new NBTTagDouble(t.getAsDouble()) : toNBT(t));
            }
            return list;
        }
        // Anything that is neither object nor array must be a primitive; a JSON null makes
        // getAsJsonPrimitive throw.
        JsonPrimitive p = json.getAsJsonPrimitive();

        if (p.isBoolean())
        {
            return new NBTTagByte((byte) (p.getAsBoolean() ? 1 : 0));
        }
        else if (p.isNumber())
        {
            double d = p.getAsDouble();
            // Whole values within int range become ints: 3.0 gives int 3, while 2.5 and 3e10 give
            // doubles. -2147483648 also gives a double, because its absolute value exceeds
            // Integer.MAX_VALUE.
            return d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE ? new NBTTagInt((int) d) : new NBTTagDouble(d);
        }
        // Only strings reach this point, and they keep their text.
        return new NBTTagString(p.getAsString());
    }
}
