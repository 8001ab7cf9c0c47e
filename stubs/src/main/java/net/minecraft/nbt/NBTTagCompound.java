// Stand-in for Minecraft 1.7.10's NBTTagCompound: named tags. Getters give a zero value for a missing or
// mistyped key.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase
{
    /**
     * Keys keep their insertion order here, both in toString and when written; the game's compound
     * uses a HashMap, with no set order.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    @Override
    public byte func_74732_a()
    {
        return 10;
    }

    @Override
    public NBTBase func_74737_b()
    {
        NBTTagCompound copy = new NBTTagCompound();
        tags.forEach((k, v) -> copy.func_74782_a(k, v.func_74737_b()));
        return copy;
    }

    public Set func_150296_c()
    {
        return tags.keySet();
    }

    public void func_74782_a(String key, NBTBase tag)
    {
        tags.put(key, tag);
    }

    public void func_74774_a(String key, byte value)
    {
        tags.put(key, new NBTTagByte(value));
    }

    public void func_74777_a(String key, short value)
    {
        tags.put(key, new NBTTagShort(value));
    }

    public void func_74768_a(String key, int value)
    {
        tags.put(key, new NBTTagInt(value));
    }

    public void func_74772_a(String key, long value)
    {
        tags.put(key, new NBTTagLong(value));
    }

    public void func_74776_a(String key, float value)
    {
        tags.put(key, new NBTTagFloat(value));
    }

    public void func_74780_a(String key, double value)
    {
        tags.put(key, new NBTTagDouble(value));
    }

    public void func_74778_a(String key, String value)
    {
        tags.put(key, new NBTTagString(value));
    }

    public void func_74773_a(String key, byte[] value)
    {
        tags.put(key, new NBTTagByteArray(value));
    }

    public void func_74783_a(String key, int[] value)
    {
        tags.put(key, new NBTTagIntArray(value));
    }

    public void func_74757_a(String key, boolean value)
    {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    public NBTBase func_74781_a(String key)
    {
        return tags.get(key);
    }

    public boolean func_74764_b(String key)
    {
        return tags.containsKey(key);
    }

    /** Whether the key holds a tag of the type; 99 stands for any number type. */
    public boolean func_150297_b(String key, int type)
    {
        NBTBase tag = tags.get(key);
        // A missing key gives false for every type here, while the game counts a missing key as
        // type 0 and so returns true when type 0 is asked.
        return tag != null && (tag.func_74732_a() == type || type == 99 && tag instanceof NBTPrimitive);
    }

    public void func_82580_o(String key)
    {
        tags.remove(key);
    }

    public boolean func_82582_d()
    {
        return tags.isEmpty();
    }

    private NBTPrimitive number(String key)
    {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTPrimitive ? (NBTPrimitive) tag : new NBTTagByte((byte) 0);
    }

    public byte func_74771_c(String key)
    {
        return number(key).func_150290_f();
    }

    public short func_74765_d(String key)
    {
        return number(key).func_150289_e();
    }

    public int func_74762_e(String key)
    {
        return number(key).func_150287_d();
    }

    public long func_74763_f(String key)
    {
        return number(key).func_150291_c();
    }

    public float func_74760_g(String key)
    {
        return number(key).func_150288_h();
    }

    public double func_74769_h(String key)
    {
        return number(key).func_150286_g();
    }

    public boolean func_74767_n(String key)
    {
        return func_74771_c(key) != 0;
    }

    public String func_74779_i(String key)
    {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    public byte[] func_74770_j(String key)
    {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagByteArray ? ((NBTTagByteArray) tag).func_150292_c() : new byte[0];
    }

    public int[] func_74759_k(String key)
    {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagIntArray ? ((NBTTagIntArray) tag).func_150302_c() : new int[0];
    }

    public NBTTagCompound func_74775_l(String key)
    {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type)
    {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagList && (((NBTTagList) tag).func_74745_c() == 0 || ((NBTTagList) tag).func_150303_d() == type) ? (NBTTagList) tag : new NBTTagList();
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
