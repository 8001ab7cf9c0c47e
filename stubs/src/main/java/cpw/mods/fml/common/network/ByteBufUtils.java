// Stand-in for Forge Mod Loader's ByteBufUtils: strings in a ByteBuf, as a var-int length and UTF-8 bytes.
package cpw.mods.fml.common.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Unlike FML, the varint methods take no size limit, and strings get no length check where FML
 * throws on long ones.
 */
public class ByteBufUtils
{
    public static void writeVarInt(ByteBuf buf, int value)
    {
        while ((value & ~0x7F) != 0)
        {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public static int readVarInt(ByteBuf buf)
    {
        int value = 0;

        for (int shift = 0;; shift += 7)
        {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;

            if ((b & 0x80) == 0)
            {
                return value;
            }
        }
    }

    public static void writeUTF8String(ByteBuf buf, String string)
    {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf buf)
    {
        int length = readVarInt(buf);
        String s = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
        buf.readerIndex(buf.readerIndex() + length);
        return s;
    }

    public static void writeTag(ByteBuf buf, NBTTagCompound tag)
    {
        // A boolean flag marks a null tag, where FML writes a short of -1 ahead of compressed
        // bytes.
        buf.writeBoolean(tag != null);

        if (tag != null)
        {
            try
            {
                CompressedStreamTools.func_74800_a(tag, new ByteBufOutputStream(buf));
            }
            catch (IOException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    public static NBTTagCompound readTag(ByteBuf buf)
    {
        try
        {
            return buf.readBoolean() ? CompressedStreamTools.func_74794_a(new ByteBufInputStream(buf)) : null;
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    public static void writeItemStack(ByteBuf buf, ItemStack stack)
    {
        writeTag(buf, stack != null ? stack.func_77955_b(new NBTTagCompound()) : null);
    }

    public static ItemStack readItemStack(ByteBuf buf)
    {
        NBTTagCompound tag = readTag(buf);
        return tag != null ? ItemStack.func_77949_a(tag) : null;
    }
}
