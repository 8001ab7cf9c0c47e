/*
 * Holds a biped body animation loaded by resource key, together with an optional activation
 * condition and an optional per-entity data function. HolderAccess reads both: a null predicate
 * counts as always active, and the data result is turned into a float.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.json.animation.AnimationType;
import com.selvivo.heroes.client.json.animation.BodyAnimation;
import com.selvivo.heroes.client.json.animation.JsonAnimation;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import java.io.IOException;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class AnimationHolder extends ResourceHolder<BodyAnimation>
{
    Predicate<Entity> predicate;
    Function<JSEntity, Object> data;

    public AnimationHolder(String key)
    {
        super(key);
    }

    public AnimationHolder setCondition(Predicate<JSEntity> predicate)
    {
        // The script-facing predicate takes a JSEntity, so each test wraps the raw Entity first;
        // the stored predicate can then be tested directly against an Entity.
        this.predicate = t -> predicate.test(JSEntity.wrap(t));
        return this;
    }

    public AnimationHolder setData(Function<JSEntity, Object> data)
    {
        this.data = data;
        return this;
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // The JSON is read as AnimationType.BIPED and wrapped in a BodyAnimation, so the stored
        // value is the wrapper rather than the raw animation.
        value = new BodyAnimation(JsonAnimation.read(manager, new ResourceLocation(key), AnimationType.BIPED));
    }
}
