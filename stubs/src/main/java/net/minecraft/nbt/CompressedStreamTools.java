// Stand-in for Minecraft 1.7.10's CompressedStreamTools: writes and reads tags in the named-binary-tag format
// (a type byte, a name, then the payload), plain or gzipped.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools
{
    /** Reads a gzipped compound, as .schematic and level files hold it. */
    public static NBTTagCompound func_74796_a(InputStream in) throws IOException
    {
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))))
        {
            return func_74794_a(data);
        }
    }

    public static NBTTagCompound func_74794_a(DataInput in) throws IOException
    {
        byte type = in.readByte();

        if (type != 10)
        {
            throw new IOException("Root tag must be a named compound tag");
        }
        in.readUTF();
        return (NBTTagCompound) read(type, in);
    }

    public static void func_74800_a(NBTTagCompound nbt, DataOutput out) throws IOException
    {
        out.writeByte(10);
        out.writeUTF("");
        write(nbt, out);
    }

    private static NBTBase read(byte type, DataInput in) throws IOException
    {
        switch (type)
        {
            case 1:
                return new NBTTagByte(in.readByte());
            case 2:
                return new NBTTagShort(in.readShort());
            case 3:
                return new NBTTagInt(in.readInt());
            case 4:
                return new NBTTagLong(in.readLong());
            case 5:
                return new NBTTagFloat(in.readFloat());
            case 6:
                return new NBTTagDouble(in.readDouble());
            case 7:
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return new NBTTagByteArray(bytes);
            case 8:
                return new NBTTagString(in.readUTF());
            case 9:
                byte elementType = in.readByte();
                NBTTagList list = new NBTTagList();

                for (int i = in.readInt(); i > 0; --i)
                {
                    list.func_74742_a(read(elementType, in));
                }
                return list;
            case 10:
                NBTTagCompound nbt = new NBTTagCompound();

                for (byte t; (t = in.readByte()) != 0;)
                {
                    String key = in.readUTF();
                    nbt.func_74782_a(key, read(t, in));
                }
                return nbt;
            case 11:
                int[] ints = new int[in.readInt()];

                for (int i = 0; i < ints.length; ++i)
                {
                    ints[i] = in.readInt();
                }
                return new NBTTagIntArray(ints);
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }

    private static void write(NBTBase tag, DataOutput out) throws IOException
    {
        if (tag instanceof NBTTagCompound)
        {
            NBTTagCompound nbt = (NBTTagCompound) tag;

            for (Object key : nbt.func_150296_c())
            {
                NBTBase child = nbt.func_74781_a((String) key);
                out.writeByte(child.func_74732_a());
                out.writeUTF((String) key);
                write(child, out);
            }
            out.writeByte(0);
        }
        else if (tag instanceof NBTTagList)
        {
            NBTTagList list = (NBTTagList) tag;
            out.writeByte(list.func_150303_d());
            out.writeInt(list.func_74745_c());

            for (int i = 0; i < list.func_74745_c(); ++i)
            {
                write(list.get(i), out);
            }
        }
        else if (tag instanceof NBTTagString)
        {
            out.writeUTF(((NBTTagString) tag).func_150285_a_());
        }
        else if (tag instanceof NBTTagByteArray)
        {
            out.writeInt(((NBTTagByteArray) tag).func_150292_c().length);
            out.write(((NBTTagByteArray) tag).func_150292_c());
        }
        else if (tag instanceof NBTTagIntArray)
        {
            int[] ints = ((NBTTagIntArray) tag).func_150302_c();
            out.writeInt(ints.length);

            for (int i : ints)
            {
                out.writeInt(i);
            }
        }
        else
        {
            NBTBase.NBTPrimitive n = (NBTBase.NBTPrimitive) tag;

            switch (tag.func_74732_a())
            {
                case 1:
                    out.writeByte(n.func_150290_f());
                    break;
                case 2:
                    out.writeShort(n.func_150289_e());
                    break;
                case 3:
                    out.writeInt(n.func_150287_d());
                    break;
                case 4:
                    out.writeLong(n.func_150291_c());
                    break;
                case 5:
                    out.writeFloat(n.func_150288_h());
                    break;
                default:
                    out.writeDouble(n.func_150286_g());
            }
        }
    }

    /** Writes the compound gzipped. */
    public static void func_74799_a(NBTTagCompound nbt, OutputStream out) throws IOException
    {
        try (DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out)))
        {
            func_74800_a(nbt, data);
        }
    }
}
