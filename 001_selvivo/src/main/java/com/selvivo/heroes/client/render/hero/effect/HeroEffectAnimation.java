/*
 * Poses a biped model from an animation file named in JSON, driven by data values for each entity.
 * It draws nothing itself, because shouldRenderPass rejects every pass. The animation is loaded
 * while reading and set up in init.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.json.FloatDataArray;
import com.selvivo.heroes.client.json.animation.AnimationType;
import com.selvivo.heroes.client.json.animation.FskAnimation;
import com.selvivo.heroes.client.json.animation.JsonAnimation;
import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class HeroEffectAnimation extends HeroEffectJson
{
    private FskAnimation animation;
    protected FloatDataArray dataArray = FloatDataArray.EMPTY;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return false;
    }

    public void animate(ModelBiped model, Entity entity)
    {
        if (animation != null)
        {
            // If every value is zero, or the array is empty, the model is left as it is; for
            // example {0, 0.5} applies the animation primed with those values and {0, 0} does not.
            float[] afloat = dataArray.get(entity, null, 0);

            // Only apply the animation if at least one data value is non-zero
            for (float f : afloat)
            {
                if (f != 0)
                {
                    animation.prime(afloat).apply(model);
                    return;
                }
            }
        }
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("data"))
        {
            dataArray = FloatDataArray.read(in);
        }
        else if (name.equals("animation") && next == JsonToken.STRING)
        {
            // The animation file is loaded right away through the client resource manager, as soon
            // as this key is read.
            animation = JsonAnimation.read(mc.func_110442_L(), new ResourceLocation(in.nextString()), AnimationType.BIPED);
        }
        else
        {
            in.skipValue();
        }
    }

    @Override
    public void init(JsonHeroRenderer json)
    {
        // Setup runs after the base init and only if an "animation" key was read.
        super.init(json);

        if (animation != null)
        {
            animation.setup(null);
        }
    }
}
