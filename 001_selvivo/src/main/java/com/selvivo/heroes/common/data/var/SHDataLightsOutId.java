/*
 * Integer data holding an entity id. When it changes to a non-negative id while field_72995_K is
 * true, it resolves the id with func_73045_a and plays FORM at the result if that is an
 * EntityShadowDome.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.entity.effect.EntityShadowDome;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class SHDataLightsOutId extends SHData<Integer>
{
    public SHDataLightsOutId(Integer defaultValue)
    {
        super(defaultValue);
    }

    @Override
    protected void onValueChanged(Entity entity, Integer prev, Integer value)
    {
        Entity e;

        // Negative values, such as -1, skip the lookup, and e is assigned inside the condition so
        // the cast below reuses it.
        if (entity.field_70170_p.field_72995_K && value > -1 && entity instanceof EntityLivingBase && (e = entity.field_70170_p.func_73045_a(value)) instanceof EntityShadowDome)
        {
            ((EntityShadowDome) e).modifierEntry.dispatchSoundAtEntity(e, SoundTrigger.FORM);
        }
    }
}
