// Stand-in for Minecraft 1.7.10's DefaultResourcePack: the assets on the class path, assets/<domain>/<path>.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public class DefaultResourcePack implements IResourcePack
{
    private static String path(ResourceLocation location)
    {
        return "/assets/" + location.func_110624_b() + "/" + location.func_110623_a();
    }

    /**
     * Class path only in this stub; Minecraft's pack looks in its indexed asset files first.
     */
    @Override
    public InputStream func_110590_a(ResourceLocation location) throws IOException
    {
        InputStream in = DefaultResourcePack.class.getResourceAsStream(path(location));

        if (in == null)
        {
            throw new FileNotFoundException(location.toString());
        }

        return in;
    }

    @Override
    public boolean func_110589_b(ResourceLocation location)
    {
        return DefaultResourcePack.class.getResource(path(location)) != null;
    }
}
