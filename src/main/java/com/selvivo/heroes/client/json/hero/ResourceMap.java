package com.selvivo.heroes.client.json.hero;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.pack.HeroPackEngine;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * A renderer's textures by resource key.
 */
public class ResourceMap
{
    private final Map<String, ResourceVar> map = new LinkedHashMap<>();

    public void put(String key, ResourceVar value)
    {
        map.put(key, value);
    }

    public void forEach(BiConsumer<String, ResourceVar> action)
    {
        map.forEach(action);
    }

    public Set<String> keySet()
    {
        return Collections.unmodifiableSet(map.keySet());
    }

    /**
     * Loads each texture into the texture manager. A texture that the resources lack is warned about, and is drawn
     * as the missing texture.
     */
    public void load(IResourceManager manager, TextureManager textureManager)
    {
        for (Map.Entry<String, ResourceVar> e : map.entrySet())
        {
            // Resolves the location now, in the domain being loaded.
            ResourceLocation location = e.getValue().load();

            try
            {
                // Opened only to see that the texture exists, and closed at once.
                manager.func_110536_a(location).func_110527_b().close();
            }
            catch (IOException ex)
            {
                // Only the warning depends on logWarnings; the registration below does not.
                if (SHResourceHandler.INSTANCE.logWarnings)
                {
                    HeroPackEngine.warn("Missing texture '{}' for resource '{}'", location, e.getKey());
                }
            }
            // Registered even when missing, so the key still yields a location that draws as the
            // missing texture.
            textureManager.func_110579_a(location, new SimpleTexture(location));
        }
    }

    /**
     * The texture of the key for the entity and its armor piece, or null for a key that the map lacks.
     */
    public ResourceLocation getResource(Entity entity, ItemStack stack, String key)
    {
        ResourceVar var = map.get(key);
        return var != null ? var.get(entity, stack) : null;
    }

    /**
     * The same, with the armor piece that the entity wears in the slot.
     */
    public ResourceLocation getResource(Entity entity, int slot, String key)
    {
        // The slot index is reversed: slot 0 asks for 4, slot 3 for 1. A non-living entity gets a
        // null stack.
        return getResource(entity, entity instanceof EntityLivingBase ? ((EntityLivingBase) entity).func_71124_b(4 - slot) : null, key);
    }
}
