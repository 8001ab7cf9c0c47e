// Stand-in for Minecraft 1.7.10's IResourcePack: a source of resources, asked whether it has a location and for its
// stream.
package net.minecraft.client.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

public interface IResourcePack
{
    InputStream func_110590_a(ResourceLocation location) throws IOException;

    boolean func_110589_b(ResourceLocation location);
}
