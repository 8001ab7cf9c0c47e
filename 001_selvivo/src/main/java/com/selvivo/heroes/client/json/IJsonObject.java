/*
 * Contract for JSON-loaded objects that may name a parent to inherit from, with hooks that
 * JsonObjectReader calls after parsing: inherit, then init, then postInit.
 */
package com.selvivo.heroes.client.json;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;

public interface IJsonObject<T extends IJsonObject<T>>
{
    String getParent();
    
    void inherit(T parent) throws IOException;
    
    default void init(IResourceManager manager) throws IOException
    {
    }
    
    default void postInit(IResourceManager manager) throws IOException
    {
    }
}
