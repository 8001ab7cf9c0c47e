package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.data.ClassType;
import com.selvivo.heroes.common.data.IDynamic;

import net.minecraft.util.ResourceLocation;

/**
 * A data variable that a hero pack declares.
 */
public class SHDataDynamic<T> extends SHData<T> implements IDynamic<T>
{
    /**
     * The default comes untyped from the pack, and this cast is not checked, so a value of the
     * wrong type only fails when it is read.
     */
    public SHDataDynamic(Object defaultValue)
    {
        super((T) defaultValue);
    }

    @Override
    public void init(ClassType<T> classType, ResourceLocation name)
    {
        // Until init runs, typeClass is null and getDefault returns the default without converting
        // it.
        typeClass = classType;
        this.name = name;
    }

    @Override
    public T getDefault()
    {
        T value = super.getDefault();
        // Pack files give every number as a double
        return value instanceof Number && typeClass != null ? cast(((Number) value).doubleValue()) : value;
    }
}
