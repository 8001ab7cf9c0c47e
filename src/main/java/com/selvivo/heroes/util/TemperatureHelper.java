package com.selvivo.heroes.util;

import com.selvivo.heroes.common.data.SHEntityData;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * An entity's body temperature: 1 is normal and 0 frozen. What is kept is the change from normal.
 */
public class TemperatureHelper
{
    public static float getTemperature(Entity entity)
    {
        // An entity that is not living reads 0, which is normal temperature, and setTemperature
        // does nothing to it.
        return entity instanceof EntityLivingBase ? SHEntityData.getData((EntityLivingBase) entity).temperature : 0;
    }

    public static void setTemperature(Entity entity, float temperature)
    {
        if (entity instanceof EntityLivingBase)
        {
            SHEntityData.getData((EntityLivingBase) entity).temperature = temperature;
        }
    }

    public static float getCurrentBodyTemperature(Entity entity)
    {
        // A stored change of -1 gives 0, which is frozen.
        return 1 + getTemperature(entity);
    }
}
