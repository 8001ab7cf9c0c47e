/*
 * Invisibility data bound to Modifier.SHADOWFORM that runs the inherited sound and invisibility
 * handling first. It then adds 0.55 to field_70181_x when switched on while field_70122_E and
 * func_70089_S are both true.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.hero.modifier.Modifier;

import net.minecraft.entity.Entity;

public class SHDataShadowform extends SHDataInvisible
{
    public SHDataShadowform(Boolean defaultValue)
    {
        super(defaultValue, Modifier.SHADOWFORM);
    }

    @Override
    protected void onValueChanged(Entity entity, Boolean prev, Boolean value)
    {
        super.onValueChanged(entity, prev, value);

        if (value && entity.field_70122_E && entity.func_70089_S())
        {
            entity.field_70181_x += 0.55;
        }
    }
}
