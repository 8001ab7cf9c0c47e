/*
 * Lowers damage of the configured DAMAGE_TYPE by FACTOR, or raises it when FACTOR is negative, and
 * builds the tooltip line that states the percentage.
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

public class ModifierResistance extends Modifier
{
    public ModifierResistance()
    {
        setFormatting(entry ->
        {
            // A FACTOR of 0.25 gives 25.0 and the plus.1 key, while -0.5 gives -50.0, shown as 50
            // under take.1. The sign picks the key and the shown number is always the magnitude.
            double percent = entry.get(PowerProperty.FACTOR) * 100.0F;
            String typeName = "(" + entry.get(PowerProperty.DAMAGE_TYPE).getLocalizedName() + ")";

            return Arrays.asList(new String[] {StatCollector.func_74837_a("attribute.modifier." + (percent < 0.0 ? "take.1" : "plus.1"), new Object[] {ItemStack.field_111284_a.format(percent < 0.0 ? -percent : percent), typeName})});
        });
    }

    @Override
    public float damageTaken(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float factor, float amount)
    {
        // Sources flagged by func_76363_c, or not matching the type, pass through unscaled and
        // with no sound.
        if (source.func_76363_c() || !entry.get(PowerProperty.DAMAGE_TYPE).isPresent(source))
            return factor;
        if (!entity.field_70170_p.field_72995_K)
        {
            entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
        }
        // A FACTOR of 0.3 turns a factor of 1.0 into 0.7, while a FACTOR of -0.5 turns it into
        // 1.5.
        return factor * (1.0F - entry.get(PowerProperty.FACTOR));
    }
}
