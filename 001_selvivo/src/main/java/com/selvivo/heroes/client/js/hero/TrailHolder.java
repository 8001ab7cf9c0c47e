/*
 * Loads a trail definition by key. The key string is passed to JsonTrail.read as-is, without
 * turning it into a ResourceLocation.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.json.trail.JsonTrail;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;

public class TrailHolder extends ResourceHolder<JsonTrail>
{
    public TrailHolder(String key)
    {
        super(key);
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        value = JsonTrail.read(manager, key);
    }
}
