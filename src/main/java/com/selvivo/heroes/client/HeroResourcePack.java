package com.selvivo.heroes.client;

import com.selvivo.heroes.pack.IHeroResourcePack;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.resources.IResourcePack;
import net.minecraft.util.ResourceLocation;

/**
 * The client's resource pack of the loaded hero packs' assets (and their downloaded sounds), so
 * that the resource manager finds models, animations, beams and the rest of a pack by location.
 */
public class HeroResourcePack implements IResourcePack, IHeroResourcePack
{
    @Override
    public InputStream func_110590_a(ResourceLocation location) throws IOException
    {
        // When no pack has the location, the fallback throws FileNotFoundException naming it,
        // rather than returning null.
        return getInputStream(location, () ->
        {
            throw new FileNotFoundException(location.toString());
        });
    }

    @Override
    public boolean func_110589_b(ResourceLocation location)
    {
        // Existence is answered by the same lookup that getInputStream uses.
        return resourceExists(location);
    }
}
