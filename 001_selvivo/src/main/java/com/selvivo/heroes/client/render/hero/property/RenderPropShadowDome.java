/*
 * Holds the settings for a shadow dome, namely a texture and sphere segment counts, set from JSON
 * or from script setters; nothing here draws.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.render.entity.effect.RenderShadowDome;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

public class RenderPropShadowDome extends HeroRenderProp
{
    ResourceLocation texture = RenderShadowDome.TEXTURE;
    /**
     * setShape writes into this array in place, while the JSON "shape" key replaces it through
     * readArray with the current values as defaults.
     */
    int[] shape = {36, 18};

    public HeroRenderProp setTextureLocation(String location)
    {
        assertInit("setTextureLocation");
        texture = new ResourceLocation(location);
        return this;
    }

    public HeroRenderProp setShape(int x, int y)
    {
        shape[0] = x;
        shape[1] = y;
        return this;
    }

    public static class Effect extends AbstractHeroEffectProp<RenderPropShadowDome>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropShadowDome();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            // A texture read from JSON is also registered through SHResourceHandler.loadAndListen,
            // whereas setTextureLocation only assigns it.
            if (name.equals("texture") && next == JsonToken.STRING)
                SHResourceHandler.loadAndListen(prop.texture = new ResourceLocation(in.nextString()));
            else if (name.equals("shape") && next == JsonToken.BEGIN_ARRAY)
                prop.shape = JsonHelper.readArray(in, prop.shape);
            else
                in.skipValue();
        }
    }
}
