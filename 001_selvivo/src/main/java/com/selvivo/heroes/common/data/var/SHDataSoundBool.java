/*
 * Boolean data that, when its value changes and field_72995_K of the world is true, plays one of
 * two sound triggers for its modifiers on a living entity; SHDataInvisible extends this by calling
 * it first.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class SHDataSoundBool extends SHData<Boolean>
{
    /**
     * Passed as given to SHHelper.dispatchSound; it may be empty.
     */
    private final Modifier[] modifiers;
    /**
     * Needs at least two entries or the indexing below throws, and a null entry silences that
     * direction.
     */
    private final SoundTrigger[] triggers;

    public SHDataSoundBool(Boolean defaultValue, SoundTrigger[] triggers, Modifier... modifiers)
    {
        super(defaultValue);

        this.modifiers = modifiers;
        this.triggers = triggers;
    }

    public SHDataSoundBool(Boolean defaultValue, Modifier... modifiers)
    {
        // SoundTrigger.TOGGLE serves as the two-entry trigger array.
        this(defaultValue, SoundTrigger.TOGGLE, modifiers);
    }

    @Override
    protected void onValueChanged(Entity entity, Boolean prev, Boolean value)
    {
        if (entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase)
        {
            // Index 0 plays when turned on, index 1 when turned off
            SoundTrigger trigger = triggers[value ? 0 : 1];

            if (trigger != null)
            {
                SHHelper.dispatchSound((EntityLivingBase) entity, trigger, modifiers);
            }
        }
    }
}
