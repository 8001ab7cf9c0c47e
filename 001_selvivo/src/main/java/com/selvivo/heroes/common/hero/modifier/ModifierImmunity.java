/*
 * Scales or cancels incoming damage by the fraction that the DAMAGE_TYPE property assigns to the
 * source, and dispatches an APPLY sound whenever it takes effect and field_72995_K is false.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class ModifierImmunity extends Modifier
{
    @Override
    public float damageTaken(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float factor, float amount)
    {
        // The fraction is capped at 1 so the result never goes negative: 0.25 turns a factor of
        // 1.0 into 0.75, while 1.5 is capped and gives 0.
        float absorbed = Math.min(entry.get(PowerProperty.DAMAGE_TYPE).get(source), 1.0F);

        if (absorbed > 0.0F && !entity.field_70170_p.field_72995_K)
        {
            entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
        }

        return factor * (1.0F - absorbed);
    }

    @Override
    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount)
    {
        // A fraction of 1 or more blocks the hit outright; anything below 1 lets the hit through
        // so that damageTaken can scale it.
        boolean takesDamage = entry.get(PowerProperty.DAMAGE_TYPE).get(source) < 1.0F;

        if (!takesDamage && !entity.field_70170_p.field_72995_K)
        {
            entry.dispatchSoundAtEntity(entity, SoundTrigger.APPLY);
        }

        return takesDamage;
    }
}
