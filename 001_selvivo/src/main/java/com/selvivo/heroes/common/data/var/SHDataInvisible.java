/*
 * Boolean data value that plays its parent's toggle sounds for a modifier on each change. When
 * switched off, it calls func_82142_c(false) on a living entity unless func_70644_a reports
 * Potion.field_76441_p for it.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.hero.modifier.Modifier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;

public class SHDataInvisible extends SHDataSoundBool
{
    public SHDataInvisible(Boolean defaultValue, Modifier modifier)
    {
        super(defaultValue, modifier);
    }

    public SHDataInvisible(Boolean defaultValue)
    {
        // The one-argument form always binds the sounds to Modifier.INVISIBILITY.
        this(defaultValue, Modifier.INVISIBILITY);
    }

    @Override
    protected void onValueChanged(Entity entity, Boolean prev, Boolean value)
    {
        super.onValueChanged(entity, prev, value);

        if (!value && entity instanceof EntityLivingBase && !((EntityLivingBase) entity).func_70644_a(Potion.field_76441_p))
        {
            entity.func_82142_c(false);
        }
    }
}
