/*
 * Holds the texture and sphere segment counts for a shadow dome, read from JSON and exposed
 * through getters. It never renders in the model's passes itself.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.entity.effect.RenderShadowDome;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class HeroEffectShadowDome extends HeroEffect
{
    protected ResourceLocation texture = RenderShadowDome.TEXTURE;
    protected int[] shape = { 36, 18 };

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return false;
    }

    public ResourceLocation getTexture()
    {
        return texture;
    }

    public int[] getShape()
    {
        return shape;
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // A string texture replaces the default and is handed to SHResourceHandler.loadAndListen.
        // shape needs an array and passes {36, 18} to readArray as the fallback. Anything else is
        // skipped.
        if (name.equals("texture") && next == JsonToken.STRING)
            SHResourceHandler.loadAndListen(texture = new ResourceLocation(in.nextString()));
        else if (name.equals("shape") && next == JsonToken.BEGIN_ARRAY)
            shape = JsonHelper.readArray(in, shape);
        else
            in.skipValue();
    }
}
