package com.selvivo.heroes.common.equipment;

import com.selvivo.heroes.common.registry.FiskRegistryNumerical;

import net.minecraft.util.StatCollector;

/**
 * A kind of utility-belt equipment; ordinal is its place in the belt's icon row.
 */
public class EquipmentType
{
    public static final FiskRegistryNumerical<EquipmentType> REGISTRY = new FiskRegistryNumerical<>("fiskheroes", null);

    public final int ordinal;

    public EquipmentType(String name)
    {
        // The registry's size before this type is added, so types number 0, 1, 2 in the order they
        // are constructed.
        ordinal = REGISTRY.getValues().size();
        REGISTRY.putObject(name, this);
    }

    public String getLocalizedName()
    {
        // A name like fiskheroes:batarang is looked up as equipment.fiskheroes.batarang.name.
        return StatCollector.func_74838_a("equipment." + REGISTRY.getNameForObject(this).replace(':', '.') + ".name");
    }
}
