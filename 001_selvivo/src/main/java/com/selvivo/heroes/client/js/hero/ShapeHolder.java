/*
 * Loads a spell shape definition from a JSON resource named by the key.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.json.shape.JsonShape;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class ShapeHolder extends ResourceHolder<JsonShape>
{
    public ShapeHolder(String key)
    {
        super(key);
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        value = JsonShape.READER.read(manager, new ResourceLocation(key));
    }
}
