package com.selvivo.heroes.client.json.hero;

import com.selvivo.heroes.client.SHResourceHandler;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

/**
 * A texture that a renderer names by a key: its location as the pack writes it, "domain:path". A path without a
 * domain is in the domain of the hero being loaded when the texture loads.
 */
public class ResourceVar
{
    private final String value;
    /**
     * Overwritten by each load.
     */
    private ResourceLocation location;

    public ResourceVar(String value)
    {
        this.value = value;
    }

    /**
     * Resolves the location, in the domain that SHResourceHandler is loading, and returns it.
     */
    public ResourceLocation load()
    {
        String domain = SHResourceHandler.INSTANCE.currentDomain;
        // Only a value with no ':' takes the current domain: with domain "foo", "textures/a.png"
        // becomes foo:textures/a.png. With no domain set, ResourceLocation's own default applies.
        location = value.indexOf(':') < 0 && domain != null ? new ResourceLocation(domain, value) : new ResourceLocation(value);
        return location;
    }

    /**
     * The texture for the entity and its armor piece; null until it is loaded.
     */
    public ResourceLocation get(Entity entity, ItemStack stack)
    {
        return location;
    }
}
