// Stand-in for Minecraft 1.7.10's TileEntity: the data of one placed block, its world and position; a world ticks
// the ones it holds.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class TileEntity
{
    private static final Map<Class<? extends TileEntity>, String> classToName = new HashMap<>();
    private static final Map<String, Class<? extends TileEntity>> nameToClass = new HashMap<>();

    public World field_145850_b;
    public int field_145851_c;
    public int field_145848_d;
    public int field_145849_e;
    protected boolean field_145846_f;

    /** Names the class, which saves its tile entities under the name. */
    public static void func_145826_a(Class<? extends TileEntity> type, String name)
    {
        // A repeated name overwrites here; Minecraft throws on a duplicate name.
        classToName.put(type, name);
        nameToClass.put(name, type);
    }

    public World func_145831_w()
    {
        return field_145850_b;
    }

    public void func_145845_h()
    {
    }

    /** Marks the data changed, to be saved; the host saves no worlds. */
    public void func_70296_d()
    {
    }

    public Block func_145838_q()
    {
        return field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
    }

    public boolean func_145837_r()
    {
        return field_145846_f;
    }

    public void func_145829_t()
    {
        field_145846_f = false;
    }

    public void func_145843_s()
    {
        field_145846_f = true;
    }

    public void func_145839_a(NBTTagCompound nbt)
    {
        field_145851_c = nbt.func_74762_e("x");
        field_145848_d = nbt.func_74762_e("y");
        field_145849_e = nbt.func_74762_e("z");
    }

    public void func_145841_b(NBTTagCompound nbt)
    {
        // An unmapped class writes "null" here; Minecraft throws instead.
        nbt.func_74778_a("id", String.valueOf(classToName.get(getClass())));
        nbt.func_74768_a("x", field_145851_c);
        nbt.func_74768_a("y", field_145848_d);
        nbt.func_74768_a("z", field_145849_e);
    }

    /** A tile entity of the class that the tag's id names, loaded from the tag; null for an unknown id. */
    public static TileEntity func_145827_c(NBTTagCompound nbt)
    {
        Class<? extends TileEntity> type = nameToClass.get(nbt.func_74779_i("id"));

        try
        {
            TileEntity tile = type != null ? type.getConstructor().newInstance() : null;

            if (tile != null)
            {
                tile.func_145839_a(nbt);
            }
            return tile;
        }
        catch (ReflectiveOperationException e)
        {
            // Minecraft logs a failed construction and returns null; this stub throws.
            throw new RuntimeException(e);
        }
    }

    static
    {
        func_145826_a(TileEntityDropper.class, "Dropper");
        func_145826_a(TileEntitySign.class, "Sign");
        func_145826_a(TileEntityDaylightDetector.class, "DLDetector");
    }
}
