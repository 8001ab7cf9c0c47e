/*
 * Describes how an AnimationEntry plays: persist keeps it alive after its ticks run out and lets
 * it fade when stopped, predicate stops it once it returns false, override replaces the tick-based
 * timer with a value read from the entity, and modifier reshapes the interpolated timer at render
 * time. Behaviors are immutable and made through Builder, whose defaults are an always-true
 * predicate, no override and an identity modifier.
 */
package com.selvivo.heroes.client.json.animation;

import com.selvivo.heroes.common.data.var.Vars;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;

public class AnimationBehavior
{
    public static final AnimationBehavior BEHAVIOR_DEFAULT = builder().create();
    public static final AnimationBehavior BEHAVIOR_SWING = builder().persist().override(Vars.WEB_SWINGING_TIMER::get).create();
    /**
     * Scales the shoot timer down as swinging goes on: with an interpolated swing timer of 0.25, a
     * timer of 0.8 becomes 0.8 * 0.75 = 0.6.
     */
    public static final AnimationBehavior BEHAVIOR_SWING_SHOOT = builder().mult(e -> 1.0F - Vars.WEB_SWINGING_TIMER.interpolate(e)).create();

    public final boolean persist;
    public final Predicate<Entity> predicate;
    public final Function<Entity, Float> override;
    public final BiFunction<Entity, Float, Float> modifier;

    private AnimationBehavior(boolean persist, Predicate<Entity> predicate, Function<Entity, Float> override, BiFunction<Entity, Float, Float> modifier)
    {
        this.persist = persist;
        this.predicate = predicate;
        this.override = override;
        this.modifier = modifier;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public static class Builder
    {
        private boolean persist;
        private Predicate<Entity> predicate = e -> true;
        private Function<Entity, Float> override;
        private BiFunction<Entity, Float, Float> modifier = (e, f) -> f;

        private Builder()
        {
        }

        public Builder persist()
        {
            persist = true;
            return this;
        }

        public Builder require(Predicate<Entity> p)
        {
            predicate = p;
            return this;
        }

        public Builder override(Function<Entity, Float> func)
        {
            override = func;
            return this;
        }

        public Builder modify(BiFunction<Entity, Float, Float> func)
        {
            modifier = func;
            return this;
        }

        /**
         * Replaces any modifier set earlier, just as modify does, so only the last of the two
         * calls takes effect.
         */
        public Builder mult(Function<Entity, Float> func)
        {
            modifier = (e, f) -> {
                return f * func.apply(e);
            };
            return this;
        }

        public AnimationBehavior create()
        {
            return new AnimationBehavior(persist, predicate, override, modifier);
        }
    }
}
