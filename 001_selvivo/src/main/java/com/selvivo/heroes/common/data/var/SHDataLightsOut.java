/*
 * Boolean data that plays a Modifier.SHADOWDOME sound on a living entity when field_72995_K of its
 * world is true: CAST when set to true, CAST_FAIL when set to false.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class SHDataLightsOut extends SHData<Boolean>
{
    public SHDataLightsOut(Boolean defaultValue)
    {
        super(defaultValue);
    }

    @Override
    protected void onValueChanged(Entity entity, Boolean prev, Boolean value)
    {
        // Turning off plays CAST_FAIL only while Vars.LIGHTSOUT_ID holds -1 for the entity; any
        // other id keeps it silent.
        if (entity.field_70170_p.field_72995_K && (value || Vars.LIGHTSOUT_ID.get(entity) == -1) && entity instanceof EntityLivingBase)
        {
            SHHelper.dispatchSound((EntityLivingBase) entity, value ? SoundTrigger.CAST : SoundTrigger.CAST_FAIL, Modifier.SHADOWDOME);
        }
    }
}
