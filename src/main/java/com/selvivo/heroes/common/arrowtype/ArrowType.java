package com.selvivo.heroes.common.arrowtype;

import com.selvivo.heroes.common.registry.FiskRegistryNumerical;

/**
 * A kind of trick arrow, numbered in the order they are registered.
 */
public class ArrowType
{
    /**
     * A saved or sent id names the same arrow only while the order of registration stays the same.
     */
    public static final FiskRegistryNumerical<ArrowType> REGISTRY = new FiskRegistryNumerical<>("fiskheroes", null);

    public static ArrowType getArrowById(int id)
    {
        return REGISTRY.getObjectById(id);
    }

    public static int getIdFromArrow(ArrowType type)
    {
        return REGISTRY.getIDForObject(type);
    }
}
