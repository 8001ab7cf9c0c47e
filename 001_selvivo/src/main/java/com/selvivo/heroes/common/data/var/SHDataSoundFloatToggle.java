/*
 * Interpolated float data that plays a sound for its modifiers on a living entity, when
 * field_72995_K is true, as the value first leaves 0 or first leaves 1; SHDataSoundFloat, by
 * contrast, fires on leaving zero or arriving at one.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class SHDataSoundFloatToggle extends SHDataInterp<Float>
{
    private final Modifier[] modifiers;
    private final SoundTrigger[] triggers;

    public SHDataSoundFloatToggle(Float defaultValue, SoundTrigger[] triggers, Modifier... modifiers)
    {
        super(defaultValue);

        this.modifiers = modifiers;
        this.triggers = triggers;
    }

    public SHDataSoundFloatToggle(Float defaultValue, SoundTrigger trigger, Modifier... modifiers)
    {
        // With one trigger, index 1 is null, so leaving 1 is silent.
        this(defaultValue, new SoundTrigger[] { trigger, null }, modifiers);
    }

    @Override
    protected void onValueChanged(Entity entity, Float prev, Float value)
    {
        // Plays when the value starts moving away from either end
        if ((prev == 0 && value > 0 || prev == 1 && value < 1) && entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase)
        {
            // Going from 0 to 0.1 picks index 0, and from 1 to 0.9 picks index 1. The checks use
            // exact equality, so a change from 0.99 plays nothing.
            SoundTrigger trigger = triggers[prev < 1 ? 0 : 1];

            if (trigger != null)
            {
                SHHelper.dispatchSound((EntityLivingBase) entity, trigger, modifiers);
            }
        }
    }
}
