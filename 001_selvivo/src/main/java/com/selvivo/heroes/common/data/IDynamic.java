/*
 * Initialised with a class type and name; counts as registered when the registry gives it an id
 * above -1.
 */
package com.selvivo.heroes.common.data;

import com.selvivo.heroes.common.data.var.SHData;

import net.minecraft.util.ResourceLocation;

public interface IDynamic<T>
{
    void init(ClassType<T> classType, ResourceLocation name);

    default boolean isRegistered()
    {
        return SHData.REGISTRY.getIDForObject((SHData<?>) this) > -1;
    }
}
