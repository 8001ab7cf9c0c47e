/*
 * Each end-phase tick while the power is active, heals the entity by 1 through func_70691_i once
 * func_110143_aJ is below func_110138_aP and the TIME_SINCE_DAMAGED counter has reached the DELAY
 * property. The HEAL sound goes out only on the exact tick the counter equals DELAY, and only when
 * field_72995_K is false.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public class ModifierHealingFactor extends Modifier
{
    public ModifierHealingFactor()
    {
        // The tooltip shows DELAY divided by 20, so a DELAY of 60 is formatted from 3.0.
        setFormatting("power.property.delay", PowerProperty.DELAY, delay -> ItemStack.field_111284_a.format(delay / 20.0F));
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean active)
    {
        int timeSinceDamaged;

        // The assignment inside the condition runs only when every earlier check passed, because
        // && short-circuits. The counter is read as a short and widened to int.
        if (phase == TickEvent.Phase.END && active && entity.func_110143_aJ() < entity.func_110138_aP() && (timeSinceDamaged = Vars.TIME_SINCE_DAMAGED.get(entity).shortValue()) >= entry.get(PowerProperty.DELAY))
        {
            entity.func_70691_i(1);

            if (!entity.field_70170_p.field_72995_K && timeSinceDamaged == entry.get(PowerProperty.DELAY))
            {
                entry.dispatchSoundAtEntity(entity, SoundTrigger.HEAL);
            }
        }
    }
}
