/*
 * Byte data whose sign picks a Modifier.SIZE_MANIPULATION sound for a living entity when
 * field_72995_K is true.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class SHDataSizeState extends SHData<Byte>
{
    public SHDataSizeState(Byte defaultValue)
    {
        super(defaultValue);
    }

    @Override
    protected void onValueChanged(Entity entity, Byte prev, Byte value)
    {
        if (entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase)
        {
            // A positive value plays GROW and a negative one SHRINK. At 0, the previous value
            // picks GROW_STOP if it was positive and SHRINK_STOP otherwise, including when it was
            // 0.
            SHHelper.dispatchSound((EntityLivingBase) entity,
                    value > 0 ? SoundTrigger.GROW :
                            value < 0 ? SoundTrigger.SHRINK :
                                    prev > 0 ? SoundTrigger.GROW_STOP : SoundTrigger.SHRINK_STOP,
                    Modifier.SIZE_MANIPULATION);
        }
    }
}
