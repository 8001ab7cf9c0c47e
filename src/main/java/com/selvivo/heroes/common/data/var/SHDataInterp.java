/*
 * A number variable that copies its value into a second, inner variable on each update.
 * interpolate can then blend the last update's value with the current one using a partial tick.
 * The builder overrides return SHDataInterp, so a chain of builder calls keeps this class.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.predicate.DataPredicate;

import cpw.mods.fml.relauncher.Side;

import java.util.function.Predicate;

import net.minecraft.entity.Entity;

/**
 * A number variable that keeps its value of the last update, so it can be read between updates
 * at the render tick.
 */
public class SHDataInterp<T> extends SHData<T>
{
    private final SHData<T> prevData;

    public SHDataInterp(T defaultValue)
    {
        super(defaultValue);
        // The previous value starts from the same default as the current one.
        prevData = new SHData<>(defaultValue);
    }

    public SHData<T> getPrevData()
    {
        return prevData;
    }

    @Override
    public void update(Entity entity)
    {
        // If the entity holds no data, the set stores nothing, and both values read as the
        // default.
        prevData.set(entity, get(entity));
    }

    public T interpolate(Entity entity)
    {
        return interpolate(entity, FiskHeroes.proxy.getRenderTick());
    }

    public T interpolate(Entity entity, float partialTicks)
    {
        double prev = ((Number) prevData.get(entity)).doubleValue();
        // With previous 2, current 6 and partial tick 0.25 the result is 2 + 4 × 0.25 = 3, which
        // cast then turns into the variable's type. For Integer, 3.5 becomes 3.
        return cast(prev + (((Number) get(entity)).doubleValue() - prev) * partialTicks);
    }

    @Override
    public <R> SHDataInterp<R> save(int flags)
    {
        // The call goes to the parent method and returns this same object, cast to the subclass
        // type.
        return (SHDataInterp<R>) super.<R>save(flags);
    }

    @Override
    public <R> SHDataInterp<R> reset(int flags)
    {
        return (SHDataInterp<R>) super.<R>reset(flags);
    }

    @Override
    public <R> SHDataInterp<R> revokePerms(Side... sides)
    {
        return (SHDataInterp<R>) super.<R>revokePerms(sides);
    }

    @Override
    public <R> SHDataInterp<R> pred(Predicate<Entity> p)
    {
        return (SHDataInterp<R>) super.<R>pred(p);
    }

    @Override
    public <R> SHDataInterp<R> pred2(DataPredicate p)
    {
        return (SHDataInterp<R>) super.<R>pred2(p);
    }
}
