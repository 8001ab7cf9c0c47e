// Stand-in for Minecraft 1.7.10's NBTTagList: tags of one type in order.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase
{
    private final List<NBTBase> tags = new ArrayList<>();
    private byte tagType;

    @Override
    public byte func_74732_a()
    {
        return 9;
    }

    @Override
    public NBTBase func_74737_b()
    {
        NBTTagList copy = new NBTTagList();
        tags.forEach(t -> copy.func_74742_a(t.func_74737_b()));
        return copy;
    }

    /** Appends a tag; a tag of another type than the first is refused. */
    public void func_74742_a(NBTBase tag)
    {
        // The type is taken from whichever tag enters an empty list, so once every element is
        // removed another type is accepted; the game sets it only while its stored type is still
        // 0.
        if (tags.isEmpty())
        {
            tagType = tag.func_74732_a();
        }
        else if (tag.func_74732_a() != tagType)
        {
            // A mismatched tag is dropped silently here; the game also prints a warning to
            // standard error.
            return;
        }
        tags.add(tag);
    }

    public NBTBase func_74744_a(int index)
    {
        return tags.remove(index);
    }

    /** The tag at the index, whatever its type (the host's own accessor). */
    public NBTBase get(int index)
    {
        return tags.get(index);
    }

    public int func_74745_c()
    {
        return tags.size();
    }

    public int func_150303_d()
    {
        return tagType;
    }

    private NBTBase at(int index, int type)
    {
        return index >= 0 && index < tags.size() && tagType == type ? tags.get(index) : null;
    }

    public NBTTagCompound func_150305_b(int index)
    {
        NBTBase tag = at(index, 10);
        return tag != null ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public int[] func_150306_c(int index)
    {
        NBTBase tag = at(index, 11);
        return tag != null ? ((NBTTagIntArray) tag).func_150302_c() : new int[0];
    }

    public double func_150309_d(int index)
    {
        NBTBase tag = at(index, 6);
        return tag != null ? ((NBTTagDouble) tag).func_150286_g() : 0;
    }

    public float func_150308_e(int index)
    {
        NBTBase tag = at(index, 5);
        return tag != null ? ((NBTTagFloat) tag).func_150288_h() : 0;
    }

    public String func_150307_f(int index)
    {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag == null ? "" : tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : tag.toString();
    }

    @Override
    public String toString()
    {
        return tags.toString();
    }
}
