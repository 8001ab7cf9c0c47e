/*
 * Loads a JSON model by key and creates a TBL model instance from it. Animations and cube offsets
 * registered while configuring are finished during load: each animation is loaded and bound to the
 * new model, and each offset resolves its cube names. At render time, prime feeds entity data into
 * every animation and apply writes them into the model, or primeAndApply does both per animation.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.model.ITblModel;
import com.selvivo.heroes.client.json.model.JsonModel;
import com.selvivo.heroes.client.json.model.TblModelBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class ModelHolder extends ResourceHolder<ITblModel>
{
    public final MultiTexture texture = new MultiTexture();
    List<ModelAnimationHolder> animations;
    List<CubeOffset> offsets;

    /**
     * The model instance created in load; it stays null if the definition is missing or create
     * returns null.
     */
    TblModelBase model;

    public ModelHolder(String key)
    {
        super(key);
    }

    public ModelAnimationHolder bindAnimation(String key)
    {
        // Animations must be bound while configuring, because load is where they are loaded and
        // set up.
        assertInit("bindAnimation");

        if (animations == null)
        {
            animations = new ArrayList<>();
        }

        ModelAnimationHolder anim = new ModelAnimationHolder(key);
        animations.add(anim);
        return anim;
    }

    public CubeOffset getCubeOffset(String... names)
    {
        assertInit("getCubeOffset");

        CubeOffset offset = new CubeOffset(this, names);

        if (offsets == null)
        {
            offsets = new ArrayList<>();
        }

        offsets.add(offset);
        return offset;
    }

    void prime(Entity entity)
    {
        if (animations != null)
        {
            // prime and apply can be called apart, so all animations are primed before any writes
            // to the model.
            animations.forEach(t -> t.prime(entity));
        }
    }

    void apply()
    {
        if (animations != null)
        {
            animations.forEach(t -> t.apply(model));
        }
    }

    void primeAndApply(Entity entity)
    {
        if (animations != null)
        {
            // Each animation is applied right after it is primed, so later animations see earlier
            // ones' changes to the model.
            animations.forEach(t -> t.prime(entity).apply(model));
        }
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        value = JsonModel.read(manager, new ResourceLocation(key));

        if (value != null)
        {
            // If no model is created, animations are neither loaded nor set up and offsets keep
            // null cubes.
            model = value.create();

            if (model != null)
            {
                if (animations != null)
                {
                    for (ModelAnimationHolder anim : animations)
                    {
                        // Each animation is loaded with the same manager during this load, so it
                        // has a value before setup binds it to the model.
                        anim.load(manager);
                        anim.setup(model);
                    }
                }

                if (offsets != null)
                {
                    offsets.forEach(t -> t.setup(model));
                }
            }
        }
    }
}
