package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.js.hero.CloudHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.json.cloud.JsonCloud;
import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;

/**
 * A render property that spawns or colours particles after a particle cloud (its colours).
 */
public abstract class AbstractRenderPropCloud extends HeroRenderProp
{
    protected CloudHolder cloudHolder;

    public HeroRenderProp setCloud(CloudHolder holder)
    {
        cloudHolder = holder;
        return this;
    }

    /**
     * The cloud, or null if none is set or it has not loaded.
     */
    JsonCloud getCloud()
    {
        return cloudHolder != null ? HolderAccess.get(cloudHolder) : null;
    }

    public static abstract class Effect<T extends AbstractRenderPropCloud> extends AbstractHeroEffectProp<T>
    {
        /**
         * Reads "cloud", the particle cloud's location; other keys are skipped.
         */
        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            // A "cloud" that is not a string is skipped like an unknown key, and any cloud read
            // earlier stays.
            if (name.equals("cloud") && next == JsonToken.STRING)
            {
                // A second "cloud" key replaces the holder from the first.
                prop.cloudHolder = new CloudHolder(in.nextString());
            }
            else
            {
                in.skipValue();
            }
        }

        @Override
        public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
        {
            // super.load runs first. The cloud itself is loaded only when a location was read.
            super.load(json, manager, textureManager);

            if (prop.cloudHolder != null)
            {
                HeroRendererJson.load(prop.cloudHolder, manager);
            }
        }
    }
}
