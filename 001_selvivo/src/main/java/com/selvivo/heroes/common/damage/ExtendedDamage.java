/*
 * Per-source record of damage-type fractions plus indirect and melee flags. The static helpers let
 * callers query any DamageSource, returning false or null when it is not an IExtendedDamage.
 */
package com.selvivo.heroes.common.damage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.DamageSource;

public class ExtendedDamage
{
    private final Map<DamageType, Float> map = new HashMap<>();
    private boolean indirect;
    private boolean melee;

    public Set<DamageType> getDamageTypes()
    {
        // Returns the map's live key set, so later put or clear calls show through it.
        return map.keySet();
    }

    public boolean contains(DamageType type)
    {
        return map.containsKey(type);
    }

    public void clear()
    {
        // Only the fractions are cleared; indirect and melee stay set once turned on.
        map.clear();
    }

    public void put(DamageType type, float fraction)
    {
        // There is no range check, and a repeated type overwrites the earlier fraction.
        map.put(type, fraction);
    }

    public float get(DamageType type)
    {
        return map.getOrDefault(type, 0.0F);
    }

    public void setIndirect()
    {
        indirect = true;
    }

    public boolean isIndirect()
    {
        return indirect;
    }

    public void setMelee()
    {
        melee = true;
    }

    public boolean isMelee()
    {
        return melee;
    }

    public static boolean isIndirect(DamageSource source)
    {
        return source instanceof IExtendedDamage && ((IExtendedDamage<?>)source).isIndirect();
    }

    public static boolean isMelee(DamageSource source)
    {
        return source instanceof IExtendedDamage && ((IExtendedDamage<?>)source).isMelee();
    }

    public static ExtendedDamage get(DamageSource source)
    {
        return source instanceof IExtendedDamage ? ((IExtendedDamage<?>)source).getExtendedDamage() : null;
    }
}
