/*
 * A boolean variable for intangibility that plays its sounds through its parent class. When set to
 * false, it also clears the entity's field_70145_X.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.hero.modifier.Modifier;

import net.minecraft.entity.Entity;

/**
 * Intangibility: turning it off lets the entity collide with blocks again.
 */
public class SHDataIntangible extends SHDataSoundBool
{
    public SHDataIntangible(Boolean defaultValue)
    {
        super(defaultValue, Modifier.INTANGIBILITY);
    }

    @Override
    protected void onValueChanged(Entity entity, Boolean prev, Boolean value)
    {
        super.onValueChanged(entity, prev, value);

        // set calls this only on a real change, so this runs when the value goes from true to
        // false.
        if (!value)
        {
            entity.field_70145_X = false;
        }
    }
}
