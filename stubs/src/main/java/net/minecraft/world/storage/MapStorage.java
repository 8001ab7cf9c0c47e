// Stand-in for Minecraft 1.7.10's MapStorage: the saved data of a world by name, read from and written to
// <name>.dat (gzipped, the data under "data") in the world's data folder; a world without a folder (a client's)
// reads and writes none.
package net.minecraft.world.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;

public class MapStorage
{
    private final File folder;
    private final Map<String, WorldSavedData> loadedData = new LinkedHashMap<>();

    public MapStorage(File folder)
    {
        this.folder = folder;
    }

    /** The data of the name: kept, or read from its file (made with the class's name constructor), or null. */
    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name)
    {
        WorldSavedData data = loadedData.get(name);

        if (data == null && folder != null)
        {
            File file = new File(folder, name + ".dat");

            if (file.exists())
            {
                try (InputStream in = new FileInputStream(file))
                {
                    data = type.getConstructor(String.class).newInstance(name);
                    data.func_76184_a(CompressedStreamTools.func_74796_a(in).func_74775_l("data"));
                }
                catch (IOException | ReflectiveOperationException e)
                {
                    // Throws on a bad file; Minecraft logs the error and returns null.
                    throw new RuntimeException("Failed to load " + file, e);
                }
                loadedData.put(name, data);
            }
        }
        return data;
    }

    public void func_75745_a(String name, WorldSavedData data)
    {
        loadedData.put(name, data);
    }

    /** Writes each data that is dirty to its file. */
    public void func_75744_a()
    {
        for (WorldSavedData data : loadedData.values())
        {
            if (data.func_76188_b() && folder != null)
            {
                NBTTagCompound nbt = new NBTTagCompound();
                data.func_76187_b(nbt);
                NBTTagCompound root = new NBTTagCompound();
                root.func_74782_a("data", nbt);
                folder.mkdirs();

                try (OutputStream out = new FileOutputStream(new File(folder, data.field_76190_i + ".dat")))
                {
                    CompressedStreamTools.func_74799_a(root, out);
                }
                catch (IOException e)
                {
                    // Throws; Minecraft logs a failed write and goes on.
                    throw new RuntimeException(e);
                }
                data.func_76186_a(false);
            }
        }
    }
}
