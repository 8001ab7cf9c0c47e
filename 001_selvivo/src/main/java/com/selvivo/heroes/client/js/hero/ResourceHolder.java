/*
 * Base for resources named by a string key and filled in by a load step. Subclasses store the
 * loaded result in value.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.render.hero.InitializableResource;

public abstract class ResourceHolder<T> extends InitializableResource
{
    public final String key;
    protected T value;

    public ResourceHolder(String key)
    {
        this.key = key;
    }
}
