/*
 * Keeps the entity's func_82142_c state in step with the synced INVISIBLE flag on each end-phase
 * tick while the power is active. For the local client player with a non-toggle power, the key
 * state is copied into the flag. Inside the QUANTUM_REALM_ID or MOON_ID dimensions, a set flag is
 * cleared instead, visibility is restored, and the method returns early. On every other end-phase
 * path, INVISIBILITY_TIMER is passed to SHHelper.incr with the flag.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;

public class ModifierInvisibility extends Modifier
{
    public static final String KEY = "INVISIBILITY";

    public ModifierInvisibility()
    {
        setIcon(new ModifierIcon(entity -> Vars.INVISIBLE.get(entity), 4, 0));
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean active)
    {
        if (phase == TickEvent.Phase.END)
        {
            boolean invisible = Vars.INVISIBLE.get(entity);

            if (active)
            {
                int dimensionId = entity.field_70170_p.field_73011_w.field_76574_g;

                // Inside these two dimensions the flag is reset and visibility restored, and the
                // method returns before the timer update.
                if ((ModDimensions.QUANTUM_REALM_ID == dimensionId || ModDimensions.MOON_ID == dimensionId) && invisible)
                {
                    // Only the local client player writes and syncs the flag; every other copy
                    // just receives func_82142_c(false).
                    if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity))
                    {
                        Vars.INVISIBLE.set(entity, false).sync();
                    }
                    entity.func_82142_c(false);
                    return;
                }
                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !entry.get(PowerProperty.IS_TOGGLE))
                {
                    Vars.INVISIBLE.set(entity, hero.isKeyPressed(entity, KEY)).sync();
                }

                if (invisible)
                {
                    // On the field_72995_K side, an entity other than the local player is hidden
                    // only when SHHelper.canPlayerSeeMartianInvis returns false for the local
                    // player. The local player itself and every copy where field_72995_K is false
                    // always get func_82142_c(true).
                    if (entity.field_70170_p.field_72995_K && !FiskHeroes.proxy.isClientPlayer(entity))
                    {
                        entity.func_82142_c(!SHHelper.canPlayerSeeMartianInvis(FiskHeroes.proxy.getPlayer()));
                    }
                    else
                    {
                        entity.func_82142_c(true);
                    }
                }
            }

            // This is reached even when the power is inactive, so the timer keeps following the
            // flag. The dimension branch returns before this line, so the timer is not updated on
            // that tick.
            SHHelper.incr(Vars.INVISIBILITY_TIMER, entity, 10.0F, invisible);
        }
    }
}
