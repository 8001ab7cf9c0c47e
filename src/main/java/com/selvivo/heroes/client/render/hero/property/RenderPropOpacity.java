package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import java.util.function.BiFunction;

import net.minecraft.entity.Entity;

/**
 * How opaque the suit is drawn, a function of the entity and the render layer that the script gives.
 */
public class RenderPropOpacity extends HeroRenderProp
{
    private BiFunction<JSEntity, String, Object> opacity;

    public HeroRenderProp setOpacity(BiFunction<JSEntity, String, Object> func)
    {
        opacity = func;
        return this;
    }

    /**
     * The function's number for the layer; fully opaque (1) without a function, while the property is not active, or
     * when the function gives no number.
     */
    float getOpacity(Entity entity, String renderLayer)
    {
        if (opacity != null && isActive(entity))
        {
            // The script may return any object, and anything that is not a Number counts as fully
            // opaque. Numbers pass through unclamped, so 1.5 or -0.2 reach the caller as they are.
            Object obj = opacity.apply(JSEntity.wrap(entity), renderLayer);
            return obj instanceof Number ? ((Number) obj).floatValue() : 1.0F;
        }
        return 1.0F;
    }
}
