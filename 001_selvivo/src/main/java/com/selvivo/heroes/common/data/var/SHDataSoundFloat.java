/*
 * Interpolated float data, read as a 0 to 1 range, that plays a sound for its modifiers on a
 * living entity when field_72995_K is true and the value leaves zero or reaches one.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class SHDataSoundFloat extends SHDataInterp<Float>
{
    private final Modifier[] modifiers;
    private final SoundTrigger[] triggers;

    public SHDataSoundFloat(Float defaultValue, SoundTrigger[] triggers, Modifier... modifiers)
    {
        super(defaultValue);

        this.modifiers = modifiers;
        this.triggers = triggers;
    }

    public SHDataSoundFloat(Float defaultValue, SoundTrigger trigger, Modifier... modifiers)
    {
        // The single-trigger form leaves index 1 null, so only leaving zero makes a sound.
        this(defaultValue, new SoundTrigger[] { trigger, null }, modifiers);
    }

    @Override
    protected void onValueChanged(Entity entity, Float prev, Float value)
    {
        // Plays when the value leaves zero or reaches one
        if ((value > 0 && prev <= 0 || value >= 1 && prev < 1) && entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase)
        {
            // With prev 0 and value 0.3, index 0 plays; with prev 0.6 and value 1, index 1 plays;
            // a jump from 0 straight to 1 picks index 0, so one sound plays, not two.
            SoundTrigger trigger = triggers[prev <= 0 ? 0 : 1];

            if (trigger != null)
            {
                SHHelper.dispatchSound((EntityLivingBase) entity, trigger, modifiers);
            }
        }
    }
}
