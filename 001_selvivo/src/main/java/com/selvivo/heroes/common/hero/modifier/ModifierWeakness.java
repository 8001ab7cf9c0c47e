/*
 * Scales incoming damage by FACTOR when the source matches the entry's DAMAGE_TYPE. When
 * field_72995_K is false, it also plays the APPLY sound. The constructor's formatter shows FACTOR
 * as a signed percentage.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import java.util.Arrays;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.StatCollector;

public class ModifierWeakness extends Modifier
{
    public ModifierWeakness()
    {
        setFormatting(entry ->
        {
            // FACTOR 1.5 gives 50 and the "plus.1" key. FACTOR 0.75 gives -25, which is shown as
            // 25 with the "take.1" key.
            double percent = entry.get(PowerProperty.FACTOR) * 100 - 100;
            String damageName = "(" + entry.get(PowerProperty.DAMAGE_TYPE).getLocalizedName() + ")";
            return Arrays.asList(new String[] {StatCollector.func_74837_a("attribute.modifier." + (percent < 0 ? "take.1" : "plus.1"), new Object[] {ItemStack.field_111284_a.format(percent < 0 ? -percent : percent), damageName})});
        });
    }

    @Override
    public float damageTaken(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount, float originalAmount)
    {
        if (entry.get(PowerProperty.DAMAGE_TYPE).isPresent(source))
        {
            if (!entity.field_70170_p.field_72995_K)
            {
                entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
            }

            // The current amount is scaled rather than originalAmount, so changes made earlier in
            // the chain carry through. For example, 4 with FACTOR 2 gives 8.
            return amount * entry.get(PowerProperty.FACTOR);
        }

        return amount;
    }
}
