/*
 * Wraps a Power for pack scripts and exposes only its registry name and display name; toString
 * gives the registry name, so a power prints as its id.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.hero.power.Power;

/**
 * What a pack script sees of a power.
 */
@Accessor
public class JSPower
{
    private final Power power;

    private JSPower(Power power)
    {
        this.power = power;
    }

    public static JSPower wrap(Power power)
    {
        return new JSPower(power);
    }

    @Accessor.MethodDesc("Gets the registry name of this power.")
    public String id()
    {
        // String.valueOf keeps a missing registry name from failing; it prints as null.
        return String.valueOf(power.getRegistryName());
    }

    @Accessor.MethodDesc("Gets the display name of this power.")
    public String name()
    {
        return power.getName();
    }

    @Override
    public String toString()
    {
        return id();
    }
}
