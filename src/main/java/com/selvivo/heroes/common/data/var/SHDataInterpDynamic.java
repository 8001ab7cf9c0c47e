/*
 * An interpolated number variable that a hero pack declares, with its type and name given through
 * init.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.data.ClassType;
import com.selvivo.heroes.common.data.IDynamic;

import net.minecraft.util.ResourceLocation;

/**
 * An interpolated number variable that a hero pack declares.
 */
public class SHDataInterpDynamic<T extends Number> extends SHDataInterp<T> implements IDynamic<T>
{
    public SHDataInterpDynamic(Object defaultValue)
    {
        super((T) defaultValue);
    }

    @Override
    public void init(ClassType<T> classType, ResourceLocation name)
    {
        typeClass = classType;
        // The previous-value variable gets the same type as this one.
        getPrevData().typeClass = classType;
        this.name = name;
    }

    @Override
    public T getDefault()
    {
        T value = super.getDefault();
        // Pack numbers arrive as doubles, so 5.0 for an Integer variable becomes 5.
        return value != null && typeClass != null ? cast(value.doubleValue()) : value;
    }
}
