package com.selvivo.heroes.common.hero;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Heroes of the mod's domain that the code names, looked up again after every reload; null when
 * no loaded pack defines them.
 */
public class Heroes
{
    public static Hero captain_america;
    public static Hero deadpool_xmen;
    public static Hero senor_cactus;

    static void update()
    {
        // Each public static Hero field is looked up as "fiskheroes:" plus the field name, so
        // renaming a field changes the hero it gets. The fields must not be final, or set throws.
        for (Field field : Heroes.class.getFields())
        {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == Hero.class)
            {
                try
                {
                    field.set(null, Hero.REGISTRY.getObject("fiskheroes:" + field.getName()));
                }
                catch (IllegalAccessException e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
