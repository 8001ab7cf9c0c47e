package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.common.registry.FiskRegistryNumerical;

import net.minecraft.util.StatCollector;

/**
 * A kind of spell that a hero casts; ordinal is its place in the spell icon row.
 */
public class SpellType
{
    public static final FiskRegistryNumerical<SpellType> REGISTRY = new FiskRegistryNumerical<>("fiskheroes", null);

    public final int ordinal;

    public SpellType(String name)
    {
        // The size is taken before the put, so the first type gets 0 and the ordinal matches the
        // registry number while no name is put twice.
        ordinal = REGISTRY.getValues().size();
        REGISTRY.putObject(name, this);
    }

    public String getLocalizedName()
    {
        // For example, "fiskheroes:whip" gives the key "spell.fiskheroes.whip.name".
        return StatCollector.func_74838_a("spell." + REGISTRY.getNameForObject(this).replace(':', '.') + ".name");
    }
}
