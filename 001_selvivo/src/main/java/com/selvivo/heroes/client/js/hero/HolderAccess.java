/*
 * Static bridge that lets code outside this package reach the holders' package-private state and
 * calls, without making them public.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.json.animation.GLProxy;
import com.selvivo.heroes.client.json.model.TblModelBase;
import com.selvivo.heroes.client.render.effect.Beam;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.entity.Entity;
import net.minecraft.util.IIcon;

public class HolderAccess
{
    public static <T> T get(ResourceHolder<T> resource)
    {
        return resource.value;
    }

    public static TblModelBase getModel(ModelHolder model)
    {
        return model.model;
    }

    public static void prime(ModelHolder model, Entity entity)
    {
        model.prime(entity);
    }

    public static void apply(ModelHolder model)
    {
        model.apply();
    }

    public static void primeAndApply(ModelHolder model, Entity entity)
    {
        model.primeAndApply(entity);
    }

    public static boolean isActive(AnimationHolder anim, Entity entity)
    {
        // An animation without a condition always counts as active.
        return anim.predicate == null || anim.predicate.test(entity);
    }

    public static float getData(AnimationHolder anim, Entity entity)
    {
        if (anim.data != null)
        {
            Object obj = anim.data.apply(JSEntity.wrap(entity));
            // Results that are not numbers, including null or a Boolean, yield 0. A Double 2.5
            // yields 2.5f.
            return obj instanceof Number ? ((Number) obj).floatValue() : 0;
        }

        return 0;
    }

    public static void setData(ModelAnimationHolder anim, BiConsumer<Entity, DataLoader> data)
    {
        anim.data = data;
    }

    public static List<Beam> getBeams(BeamsHolder beam)
    {
        return beam.beams;
    }

    public static IIcon[] bindIcons(IIconHolder icon)
    {
        return icon.bind();
    }

    public static void postRender(AnchorHolder anchor, int branch, float scale)
    {
        // The plain overload renders through GLProxy.RENDER; the Matrix overload passes the matrix
        // as the GLProxy, so the same transforms go into it.
        anchor.postRender(branch, scale, GLProxy.RENDER);
    }

    public static void postRender(AnchorHolder anchor, int branch, float scale, Matrix m)
    {
        anchor.postRender(branch, scale, m);
    }

    /**
     * Only the model that owns the anchor's cube offset is primed, so that its cube angles are
     * current before the anchor's postRender reads them.
     */
    public static void primeAndApply(AnchorHolder anchor, Entity entity)
    {
        if (anchor.offset != null)
        {
            anchor.offset.modelHolder.primeAndApply(entity);
        }
    }

    public static void primeAndApply(ModelHolder model, AnchorHolder anchor, Entity entity)
    {
        model.primeAndApply(entity);

        // Skips the anchor's model when it is the same holder just primed, so its animations are
        // not primed and applied twice.
        if (anchor.offset != null && anchor.offset.modelHolder != model)
        {
            anchor.offset.modelHolder.primeAndApply(entity);
        }
    }
}
