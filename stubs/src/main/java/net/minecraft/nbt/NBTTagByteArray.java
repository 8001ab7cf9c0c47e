// Stand-in for Minecraft 1.7.10's NBTTagByteArray.
package net.minecraft.nbt;

import java.util.Arrays;

public class NBTTagByteArray extends NBTBase
{
    private final byte[] data;

    public NBTTagByteArray(byte[] data)
    {
        this.data = data;
    }

    @Override
    public byte func_74732_a()
    {
        return 7;
    }

    @Override
    public NBTBase func_74737_b()
    {
        return new NBTTagByteArray(data.clone());
    }

    public byte[] func_150292_c()
    {
        return data;
    }

    @Override
    public String toString()
    {
        // Prints every byte, where the game's tag prints only the count, as "[3 bytes]".
        return Arrays.toString(data);
    }
}
