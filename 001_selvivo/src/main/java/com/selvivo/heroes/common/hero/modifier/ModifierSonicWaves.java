/*
 * Fires sonic waves while the SONIC_WAVES flag is set: on each end tick the server spawns one wave
 * entity with the entry's damage profile and knockback. On both sides, aiming downward lifts the
 * shooter. On the client, for the local player in non-toggle mode, the flag follows whether the
 * key is held and is synced, and that flag drives the firing.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntitySonicWave;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class ModifierSonicWaves extends Modifier
{
    public static final String KEY = "SONIC_WAVES";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            if (Vars.SONIC_WAVES.get(entity))
            {
                if (!entity.field_70170_p.field_72995_K)
                {
                    entity.field_70170_p.func_72838_d(new EntitySonicWave(entity.field_70170_p, entity, entry.get(PowerProperty.DAMAGE_PROFILE), entry.get(PowerProperty.KNOCKBACK)));
                }

                if (!(entity instanceof EntityPlayer) || !((EntityPlayer) entity).field_71075_bZ.field_75100_b)
                {
                    // Firing downwards gives lift and softens falls
                    float f = Math.max(entity.field_70125_A - 45, 0) / 45;

                    entity.field_70143_R = Math.max(entity.field_70143_R - 0.4F * f, 0);
                    entity.field_70181_x += 0.05 * f;
                }
            }

            if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
            {
                if (!entry.get(PowerProperty.IS_TOGGLE))
                {
                    Vars.SONIC_WAVES.set(entity, hero.isKeyPressed(entity, KEY)).sync();
                }
            }
        }
    }
}
