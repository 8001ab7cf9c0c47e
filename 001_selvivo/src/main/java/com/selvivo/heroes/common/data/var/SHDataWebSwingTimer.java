/*
 * Interpolated float data that plays the Modifier.WEB_SWINGING SWING sound once as it reaches
 * exactly 1 from below.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class SHDataWebSwingTimer extends SHDataInterp<Float>
{
    public SHDataWebSwingTimer(Float defaultValue)
    {
        super(defaultValue);
    }

    @Override
    protected void onValueChanged(Entity entity, Float prev, Float value)
    {
        // Plays only when field_72995_K is true, the entity is living and
        // FiskHeroes.proxy.isClientPlayer accepts it; a value that passes 1 without equalling it
        // stays silent.
        if (value == 1 && prev < 1 && entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase && FiskHeroes.proxy.isClientPlayer(entity))
        {
            SHHelper.dispatchSound((EntityLivingBase) entity, SoundTrigger.SWING, Modifier.WEB_SWINGING);
        }
    }
}
