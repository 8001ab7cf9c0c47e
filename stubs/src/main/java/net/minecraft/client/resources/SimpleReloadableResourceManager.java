// Stand-in for Minecraft 1.7.10's SimpleReloadableResourceManager: finds a resource in its packs, the pack added last
// first, and tells its listeners when a pack is added or the resources are read again.
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public class SimpleReloadableResourceManager implements IResourceManager
{
    private final List<IResourcePack> packs = new ArrayList<>();
    private final List<IResourceManagerReloadListener> listeners = new ArrayList<>();

    @Override
    public IResource func_110536_a(ResourceLocation location) throws IOException
    {
        for (int i = packs.size() - 1; i >= 0; --i)
        {
            IResourcePack pack = packs.get(i);

            if (pack.func_110589_b(location))
            {
                return new SimpleResource(pack.func_110590_a(location));
            }
        }

        throw new FileNotFoundException(location.toString());
    }

    /**
     * Adds a pack over the others, then tells the listeners.
     */
    public void func_110545_a(IResourcePack pack)
    {
        packs.add(pack);

        for (IResourceManagerReloadListener listener : listeners)
        {
            listener.func_110549_a(this);
        }
    }

    /**
     * Tells each listener that the resources changed.
     */
    public void reload()
    {
        for (IResourceManagerReloadListener listener : listeners)
        {
            listener.func_110549_a(this);
        }
    }

    /**
     * Adds a listener and tells it at once, so it reads the resources there are now.
     */
    public void func_110542_a(IResourceManagerReloadListener listener)
    {
        listeners.add(listener);
        listener.func_110549_a(this);
    }
}
