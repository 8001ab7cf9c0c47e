/*
 * Keeps the mod's kinds of status effect in a numeric registry. register() finds them by
 * reflection: it takes the public static fields of type StatEffect and names each one
 * "fiskheroes:" plus its field name in lower case. The names and numeric ids come only from that
 * registry, and StatusEffect's byte form sends the id. So the lookups here expect register() to
 * have run first.
 */
package com.selvivo.heroes.common.data.effect;

import com.selvivo.heroes.common.registry.FiskRegistryNumerical;

import cpw.mods.fml.common.registry.RegistryDelegate;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

/**
 * A kind of status effect of the mod, kept on entities as a StatusEffect.
 */
public class StatEffect
{
    public static final FiskRegistryNumerical<StatEffect> REGISTRY = new FiskRegistryNumerical<>("fiskheroes", null);

    /**
     * The name is looked up from the registry on every use instead of being stored on the object.
     */
    public final RegistryDelegate<StatEffect> delegate = () -> REGISTRY.getNameForObject(this);

    public static final StatEffect FLASHBANG = new StatEffect();
    public static final StatEffect PHASE_SUPPRESSANT = new StatEffect();
    public static final StatEffect SPEED_DAMPENER = new StatEffect();
    public static final StatEffect SPEED_SICKNESS = new StatEffect();
    public static final StatEffect TUTRIDIUM_POISON = new StatEffect();
    public static final StatEffect VELOCITY_9 = new StatEffect();

    /**
     * Registers each effect above, named fiskheroes:<field name in lower case>.
     */
    public static void register()
    {
        // Only the public static fields of type StatEffect pass this check. So REGISTRY, which is
        // of another type, and delegate, which is not static, are left out. For example,
        // VELOCITY_9 becomes "fiskheroes:velocity_9".
        for (Field field : StatEffect.class.getFields())
        {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == StatEffect.class)
            {
                try
                {
                    String name = "fiskheroes:" + field.getName().toLowerCase(Locale.ROOT);

                    if (!REGISTRY.func_148741_d(name))
                    {
                        REGISTRY.putObject(name, (StatEffect) field.get(null));
                    }
                }
                catch (IllegalAccessException e)
                {
                    // Reflective access failure is turned into an unchecked exception, so startup
                    // stops instead of leaving an effect unregistered.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static int getIdFromEffect(StatEffect effect)
    {
        return REGISTRY.getIDForObject(effect);
    }

    public static StatEffect getEffectFromId(int id)
    {
        return REGISTRY.getObjectById(id);
    }

    @Override
    public String toString()
    {
        return REGISTRY.getNameForObject(this);
    }
}
