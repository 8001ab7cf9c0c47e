/*
 * Loads a particle cloud definition from a JSON resource named by the key.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.json.cloud.JsonCloud;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class CloudHolder extends ResourceHolder<JsonCloud>
{
    public CloudHolder(String key)
    {
        super(key);
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        value = JsonCloud.READER.read(manager, new ResourceLocation(key));
    }
}
