/*
 * Lets an entity pass through blocks and ignore some damage while the INTANGIBLE flag is set. Each
 * end-phase tick while the power is active, a set flag is checked against isActive, which fails
 * under PHASE_SUPPRESSANT or when Rule.ALLOW_INTANGIBILITY is off for the entity. The result is
 * written to field_70145_X and drives INTANGIBILITY_TIMER. canTakeDamage and damageDealt repeat
 * the same flag-and-isActive test, so a suppressed entity takes and deals damage normally even
 * while its flag stays set.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

public class ModifierIntangibility extends Modifier
{
    public static final String KEY = "INTANGIBILITY";

    public ModifierIntangibility()
    {
        // The icon follows only the INTANGIBLE flag, so it shows even when isActive would fail.
        setIcon(new ModifierIcon(entity -> Vars.INTANGIBLE.get(entity), 3, 0));
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean active)
    {
        if (phase == TickEvent.Phase.END && active)
        {
            boolean intangible = Vars.INTANGIBLE.get(entity);

            // While the flag is clear, this block leaves field_70145_X untouched and the timer
            // receives false.
            if (intangible)
            {
                intangible = isActive(entity);
                entity.field_70145_X = intangible;
            }

            SHHelper.incr(Vars.INTANGIBILITY_TIMER, entity, 10.0F, intangible);

            if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !entry.get(PowerProperty.IS_TOGGLE))
            {
                boolean pressed = hero.isKeyPressed(entity, KEY);
                Vars.INTANGIBLE.set(entity, pressed).sync();

                // The renderers reload only when the key state differs from the effective state
                // computed above, for example on the tick of a press or a release.
                if (intangible != pressed)
                {
                    SHClientUtils.reloadRenderers();
                }
            }
        }
    }

    @Override
    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount)
    {
        if (Vars.INTANGIBLE.get(entity) && isActive(entity))
        {
            // The absolute variant blocks melee, projectile, func_76357_e and field_76368_d
            // sources and lets all other damage through; the plain variant blocks only
            // field_76368_d.
            if (entry.get(PowerProperty.IS_ABSOLUTE))
                return !FiskServerUtils.isMeleeDamage(source) && !FiskServerUtils.isProjectileDamage(source) && !source.func_76357_e() && source != DamageSource.field_76368_d;

            return source != DamageSource.field_76368_d;
        }

        return true;
    }

    @Override
    public float damageDealt(EntityLivingBase entity, EntityLivingBase target, Hero hero, ModifierEntry entry, DamageSource source, float modify, float original)
    {
        // Under IS_ABSOLUTE, the melee hits of an intangible, unsuppressed entity deal 0; all
        // other damage keeps the incoming modify value.
        return entry.get(PowerProperty.IS_ABSOLUTE) && Vars.INTANGIBLE.get(entity) && isActive(entity) && FiskServerUtils.isMeleeDamage(source) ? 0.0F : modify;
    }

    @Override
    public boolean isActive(EntityLivingBase entity)
    {
        return !StatusEffect.has(entity, StatEffect.PHASE_SUPPRESSANT) && Rule.ALLOW_INTANGIBILITY.getHero(entity);
    }
}
