package com.selvivo.heroes.client.js.hero;

import java.util.function.Function;

/**
 * Maps each resource kind to a constructor taking the key, so a holder can be built from a kind
 * and a key alone.
 */
public enum ResourceType
{
    ANIMATION(AnimationHolder::new),
    MODEL(ModelHolder::new),
    TRAIL(TrailHolder::new),
    PARTICLE_EMITTER(ParticleHolder::new),
    BEAMS(BeamsHolder::new),
    ICON(IIconHolder::new),
    PARTICLE_CLOUD(CloudHolder::new),
    SPELL_SHAPE(ShapeHolder::new);

    public final Function<String, ResourceHolder> factory;

    private ResourceType(Function<String, ResourceHolder> factory)
    {
        this.factory = factory;
    }
}
