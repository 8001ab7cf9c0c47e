/*
 * Single enum instance that gives scripts write access to mod data and to NBT. setData and
 * setDataWithNotify resolve a key through SHData and coerce numbers to the entry's type before
 * setting. The compound setters write into a JSNBT's tag and then call updateRoot. The list
 * helpers only change the JSNBTList. Array-like script values are turned into Java arrays by a
 * Gson round trip, and the factory methods build empty or JSON-parsed tags.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.pack.accessor.Accessor.ParamNames;
import com.selvivo.heroes.pack.accessor.entity.AccessorType;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.util.SaveHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

@Accessor
public enum JSDataManager
{
    INSTANCE;

    /**
     * One Gson instance, shared by every array conversion in this enum.
     */
    private final Gson gson = new Gson();

    /**
     * Serialises value to JSON, reads it back as a Map and takes its values, so the input must
     * serialise as a JSON object. Entries that are not numbers are dropped, and the rest are
     * truncated to int in the order the JSON lists them. For example, {"0":1.9,"1":"x","2":3}
     * becomes [1, 3].
     */
    private int[] parseIntArray(Object value)
    {
        @SuppressWarnings("unchecked")
        Collection<?> c = ((Map<Object, Object>) gson.fromJson(gson.toJson(value), Map.class)).values();
        return c.stream().filter(Number.class::isInstance).map(Number.class::cast).mapToInt(Number::intValue).toArray();
    }

    private SHData.DataResult setDataInternal(Entity entity, String key, Object value)
    {
        // An unknown key fails immediately with a NullPointerException that carries the key in its
        // message.
        SHData data = Preconditions.checkNotNull(SHData.getDataFromName(key), String.format("Unknown data entry: '%s'", key));

        // Script numbers can arrive as any Number, so they are narrowed to the entry's declared
        // type before set: 3.7 for an Integer entry becomes 3. A non-Number value for one of these
        // three types throws ClassCastException, and all other entry types receive value
        // unchanged.
        if (data.ofType(Float.class))
        {
            value = ((Number) value).floatValue();
        }
        else if (data.ofType(Integer.class))
        {
            value = ((Number) value).intValue();
        }
        else if (data.ofType(Byte.class))
        {
            value = ((Number) value).byteValue();
        }
        return data.set(entity, value);
    }

    @ParamNames({"entity", "key", "value"})
    public void setData(JSEntity entity, String key, Object value)
    {
        // The script wrapper is unwrapped to the underlying Entity first; setData never calls
        // sync.
        setDataInternal(AccessorType.getEntity(entity), key, value);
    }

    @ParamNames({"entity", "key", "value"})
    public void setDataWithNotify(JSEntity entity, String key, Object value)
    {
        Entity e = AccessorType.getEntity(entity);
        SHData.DataResult res = setDataInternal(e, key, value);

        // sync() on the result runs only when field_72995_K on the entity's field_70170_p is
        // false.
        if (!e.field_70170_p.field_72995_K)
        {
            res.sync();
        }
    }

    @ParamNames({"nbt", "key", "value"})
    public void setByte(JSNBT nbt, String key, Number value)
    {
        // Each setter narrows with the standard Java conversion, so values out of range wrap
        // around: 300 stored as a byte becomes 44.
        nbt.tag.func_74774_a(key, value.byteValue());
        // Every compound write is followed by updateRoot; the JSNBTList helpers further down make
        // no such call.
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setShort(JSNBT nbt, String key, Number value)
    {
        nbt.tag.func_74777_a(key, value.shortValue());
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setInteger(JSNBT nbt, String key, Number value)
    {
        nbt.tag.func_74768_a(key, value.intValue());
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setLong(JSNBT nbt, String key, Number value)
    {
        nbt.tag.func_74772_a(key, value.longValue());
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setFloat(JSNBT nbt, String key, Number value)
    {
        nbt.tag.func_74776_a(key, value.floatValue());
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setDouble(JSNBT nbt, String key, Number value)
    {
        nbt.tag.func_74780_a(key, value.doubleValue());
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setString(JSNBT nbt, String key, String value)
    {
        nbt.tag.func_74778_a(key, value);
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setBoolean(JSNBT nbt, String key, boolean value)
    {
        nbt.tag.func_74757_a(key, value);
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setByteArray(JSNBT nbt, String key, Object value)
    {
        // Uses the same Gson round trip and number filter as parseIntArray, but narrows each
        // number to a byte: 200 becomes -56.
        @SuppressWarnings("unchecked")
        Collection<?> c = ((Map<Object, Object>) gson.fromJson(gson.toJson(value), Map.class)).values();
        Number[] in = c.stream().filter(Number.class::isInstance).toArray(Number[]::new);
        byte[] array = new byte[in.length];

        for (int i = 0; i < array.length; i++)
        {
            array[i] = in[i].byteValue();
        }
        nbt.tag.func_74773_a(key, array);
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setIntArray(JSNBT nbt, String key, Object value)
    {
        nbt.tag.func_74783_a(key, parseIntArray(value));
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setTagList(JSNBT nbt, String key, JSNBTList value)
    {
        nbt.tag.func_74782_a(key, value.list);
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void setCompoundTag(JSNBT nbt, String key, JSNBT value)
    {
        nbt.tag.func_74782_a(key, value.tag);
        nbt.updateRoot();
    }

    @ParamNames({"nbt", "key", "value"})
    public void removeTag(JSNBT nbt, String key)
    {
        nbt.tag.func_82580_o(key);
        nbt.updateRoot();
    }

    public JSNBT newCompoundTag()
    {
        return JSNBT.wrap(new NBTTagCompound());
    }

    @ParamNames("json")
    public JSNBT newCompoundTag(String json)
    {
        // The JSON string is parsed by SaveHelper.fromJson, and the result is wrapped with no root
        // stack.
        return JSNBT.wrap(SaveHelper.fromJson(json));
    }

    @ParamNames({"list", "value"})
    public void appendTag(JSNBTList list, JSNBT value)
    {
        // Edits made through a JSNBTList change only that list and call no updateRoot.
        list.list.func_74742_a(value.tag);
    }

    @ParamNames({"list", "value"})
    public void appendString(JSNBTList list, String value)
    {
        list.list.func_74742_a(new NBTTagString(value));
    }

    @ParamNames({"list", "value"})
    public void appendFloat(JSNBTList list, Number value)
    {
        list.list.func_74742_a(new NBTTagFloat(value.floatValue()));
    }

    @ParamNames({"list", "value"})
    public void appendDouble(JSNBTList list, Number value)
    {
        list.list.func_74742_a(new NBTTagDouble(value.doubleValue()));
    }

    @ParamNames({"list", "value"})
    public void appendIntArray(JSNBTList list, Object value)
    {
        list.list.func_74742_a(new NBTTagIntArray(parseIntArray(value)));
    }

    @ParamNames({"list", "index"})
    public void removeTag(JSNBTList list, int index)
    {
        list.list.func_74744_a(index);
    }

    public JSNBTList newTagList()
    {
        return JSNBTList.wrap(new NBTTagList());
    }

    @ParamNames("json")
    public JSNBTList newTagList(String json)
    {
        // Parsing is delegated to SaveHelper.listFromJson, the list counterpart of
        // newCompoundTag(json).
        return JSNBTList.wrap(SaveHelper.listFromJson(json));
    }
}
