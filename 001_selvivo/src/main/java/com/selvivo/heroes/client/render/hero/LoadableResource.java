/*
 * Base for resources read through a resource manager; HeroRendererJson.load calls its load method.
 */
package com.selvivo.heroes.client.render.hero;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;

public abstract class LoadableResource {

    protected abstract void load(IResourceManager manager) throws IOException;
}
