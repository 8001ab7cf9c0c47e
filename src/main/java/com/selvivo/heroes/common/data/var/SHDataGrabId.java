package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * The id of the entity being held, -1 for none; on the client, taking hold plays the first
 * trigger and letting go the second.
 */
public class SHDataGrabId extends SHData<Integer>
{
    private final SoundTrigger[] triggers;
    private final Modifier modifier;

    public SHDataGrabId(Integer defaultValue, SoundTrigger[] triggers, Modifier modifier)
    {
        super(defaultValue);
        this.triggers = triggers;
        this.modifier = modifier;
    }

    @Override
    protected void onValueChanged(Entity entity, Integer prev, Integer value)
    {
        // Sounds play only on the client, and only when the hold starts or ends; going from id 5
        // to id 7 plays nothing.
        if (entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase && (prev == -1) != (value == -1))
        {
            // Index 0 is for taking hold and 1 for letting go, so triggers needs at least two
            // entries.
            SHHelper.dispatchSound((EntityLivingBase) entity, triggers[value != -1 ? 0 : 1], modifier);
        }
    }
}
