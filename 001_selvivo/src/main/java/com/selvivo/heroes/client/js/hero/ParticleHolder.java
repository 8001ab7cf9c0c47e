/*
 * Loads a particle emitter definition from a JSON resource named by the key.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.json.particles.JsonParticles;

import java.io.IOException;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class ParticleHolder extends ResourceHolder<JsonParticles>
{
    public ParticleHolder(String key)
    {
        super(key);
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        value = JsonParticles.READER.read(manager, new ResourceLocation(key));
    }
}
