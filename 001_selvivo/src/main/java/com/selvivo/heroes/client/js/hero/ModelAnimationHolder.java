/*
 * Holds a TBL model animation whose per-frame inputs come from a script callback. prime runs the
 * callback to fill a DataLoader and passes its floats to the animation, and apply then writes the
 * result into a model. setup must first bind the animation to that model.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.json.animation.AnimationType;
import com.selvivo.heroes.client.json.animation.FskAnimation;
import com.selvivo.heroes.client.json.animation.JsonAnimation;
import com.selvivo.heroes.client.json.model.TblModelBase;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import java.io.IOException;
import java.util.function.BiConsumer;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class ModelAnimationHolder extends ResourceHolder<FskAnimation>
{
    /**
     * Stored on the raw-Entity side so that callers holding an Entity can invoke it directly;
     * HolderAccess.setData can also assign it.
     */
    BiConsumer<Entity, DataLoader> data;

    public ModelAnimationHolder(String key)
    {
        super(key);
    }

    public ModelAnimationHolder setData(BiConsumer<JSEntity, DataLoader> data)
    {
        // Wraps each call so the script callback receives a JSEntity in place of the raw Entity.
        this.data = (t, u) -> data.accept(JSEntity.wrap(t), u);
        return this;
    }

    void setup(TblModelBase m)
    {
        value.setup(m);
    }

    ModelAnimationHolder prime(Entity entity)
    {
        // A fresh loader on every call keeps one entity's values from leaking into the next.
        DataLoader loader = new DataLoader();
        // data is called without a null check, so setData must have been called before prime.
        data.accept(entity, loader);
        value.prime(loader.array.array());
        return this;
    }

    ModelAnimationHolder apply(TblModelBase m)
    {
        value.apply(m);
        return this;
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // The JSON is read as AnimationType.TBL, matching the TBL models this animation is applied
        // to.
        value = JsonAnimation.read(manager, new ResourceLocation(key), AnimationType.TBL);
    }
}
