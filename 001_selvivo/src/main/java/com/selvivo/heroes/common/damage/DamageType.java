/*
 * Lists the damage categories and measures each one on any DamageSource. The first four also test
 * a base-game predicate; the rest rely only on fractions that an IExtendedDamage source carries.
 */
package com.selvivo.heroes.common.damage;

import java.util.Locale;
import java.util.function.Predicate;

import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;

public enum DamageType
{
    EXPLOSION(DamageSource::func_94541_c),
    FIRE(DamageSource::func_76347_k),
    MAGIC(DamageSource::func_82725_o),
    CACTUS(DamageSource.field_76367_g::equals),
    COLD,
    ENERGY,
    ELECTRICITY,
    SOUND,
    THORNS,
    SHURIKEN,
    SHARP,
    BLUNT,
    BULLET;

    private final Predicate<DamageSource> predicate;

    DamageType(Predicate<DamageSource> pred)
    {
        predicate = pred;
    }

    DamageType()
    {
        this(null);
    }

    public String getLocalizedName()
    {
        return StatCollector.func_74838_a("damageType." + name().toLowerCase(Locale.ROOT));
    }

    public boolean isPresent(DamageSource source)
    {
        // Any stored fraction counts here, so a FIRE entry of 0.25 is present even though the fire
        // predicate fails on it.
        return predicate != null && predicate.test(source) || source instanceof IExtendedDamage && ((IExtendedDamage<?>)source).getExtendedDamage().contains(this);
    }

    public float get(DamageSource source)
    {
        // A passing predicate rounds the value up to 1.0. FIRE at 0.6 passes isFireDamage and
        // yields 1.0, while FIRE at 0.25 fails it and yields 0.25 from the map.
        return predicate != null && predicate.test(source) ? 1.0F : source instanceof IExtendedDamage ? ((IExtendedDamage<?>)source).getExtendedDamage().get(this) : 0.0F;
    }

    /**
     * Unknown names give null instead of throwing.
     */
    public static DamageType get(String key)
    {
        try
        {
            return valueOf(key);
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }
}
