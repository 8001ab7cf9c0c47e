/*
 * Gives a trail part's colour as a 0xRRGGBB number or, through SHRenderHelper, as a vector. The
 * per-entity forms fall back to the plain colour unless a class overrides them. V9Wrapper holds an
 * aspect and, when that aspect is lightning, swaps or blends its colour toward the velocity 9
 * trail's lightning. It checks first whether the entity's data is tracked and only then whether
 * the entity has the velocity 9 effect. Every other call passes straight through to the wrapped
 * aspect.
 */
package com.selvivo.heroes.client.json.trail;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

/**
 * A part of a speedster's trail that has a colour: its lightning or its flicker.
 */
public interface ITrailAspect
{
    /**
     * The colour as 0xRRGGBB.
     */
    Integer getColor();

    /**
     * By default the colour doesn't depend on the entity, so every entity gets the same one.
     */
    default Integer getColor(EntityLivingBase entity)
    {
        return getColor();
    }

    default Vec3 getVecColor()
    {
        return SHRenderHelper.getColorFromHex(getColor());
    }

    default Vec3 getVecColor(EntityLivingBase entity)
    {
        return SHRenderHelper.getColorFromHex(getColor(entity));
    }

    /**
     * JsonTrailLightning answers true here, and V9Wrapper recolours only an aspect that does.
     */
    default boolean isLightning()
    {
        return false;
    }

    /**
     * An aspect as a trail holds it. A lightning aspect takes on the velocity 9 trail's lightning
     * colour: for an entity with data, by its VEL9_CONVERT progress, and otherwise while it has
     * the velocity 9 effect.
     */
    class V9Wrapper<T extends ITrailAspect> implements ITrailAspect
    {
        protected final T aspect;

        public V9Wrapper(T aspect)
        {
            this.aspect = aspect;
        }

        public T get()
        {
            return aspect;
        }

        @Override
        public Integer getColor()
        {
            return aspect.getColor();
        }

        @Override
        public Integer getColor(EntityLivingBase entity)
        {
            // getColor() and isLightning() reach the wrapped aspect, so a non-lightning aspect
            // always keeps its own colour. The blend is driven by the entity's interpolated
            // VEL9_CONVERT value and turned back into a hex number.
            if (isLightning())
            {
                ITrailAspect v9 = SHResourceHandler.getV9Trail().getTrailLightning();

                // A tracked entity always takes the blend, even without the effect; the effect
                // check is reached only for an entity that isn't tracked.
                if (SHData.isTracking(entity))
                {
                    return SHRenderHelper.getHex(SHRenderHelper.fade(getColor(), v9.getColor(), Vars.VEL9_CONVERT.interpolate(entity)));
                }
                else if (StatusEffect.has(entity, StatEffect.VELOCITY_9))
                {
                    return v9.getColor();
                }
            }
            return getColor();
        }

        @Override
        public Vec3 getVecColor(EntityLivingBase entity)
        {
            // Makes the same choice as getColor(entity), but fades the vectors directly rather
            // than going through hex.
            if (isLightning())
            {
                ITrailAspect v9 = SHResourceHandler.getV9Trail().getTrailLightning();

                if (SHData.isTracking(entity))
                {
                    return SHRenderHelper.fade(getVecColor(), v9.getVecColor(), Vars.VEL9_CONVERT.interpolate(entity));
                }
                else if (StatusEffect.has(entity, StatEffect.VELOCITY_9))
                {
                    return v9.getVecColor();
                }
            }
            return getVecColor();
        }

        @Override
        public boolean isLightning()
        {
            return aspect.isLightning();
        }
    }
}
