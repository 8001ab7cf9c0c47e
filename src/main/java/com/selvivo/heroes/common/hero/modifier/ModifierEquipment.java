package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.equipment.EquipmentSet;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.function.Consumer;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * The utility belt: the piece picked (Vars.UTILITY_BELT_TYPE) steps through the belt with the
 * scroll wheel while its wearer sneaks, wrapping at either end; meanwhile the client's wheel of
 * the belt is open.
 */
public class ModifierEquipment extends Modifier
{
    /** The way the client's player last scrolled the belt: 1, -1 or 0. */
    public static int scrollDirection;
    /** How far the client's wheel is open, from 0 to 1, this tick and the last. */
    public static float beltTimer;
    /**
     * These are static, so one wheel state is shared by the whole client, whichever entity ticks.
     */
    public static float prevBeltTimer;

    /**
     * The client's wheel opens over two ticks while its player sneaks with the belt switched on,
     * and closes as fast otherwise.
     */
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        // Only the client's own player drives the wheel, once per tick at its end.
        if (phase == TickEvent.Phase.END && FiskHeroes.proxy.isClientPlayer(entity))
        {
            prevBeltTimer = beltTimer;
            // Steps of 0.5 clamped to [0, 1]: 0, then 0.5, then 1 while held; 1, then 0.5, then 0
            // once let go.
            beltTimer = enabled && entity.func_70093_af() ? Math.min(beltTimer + 0.5F, 1) : Math.max(beltTimer - 0.5F, 0);
        }
    }

    @Override
    public Consumer<Integer> onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry)
    {
        EquipmentSet set = entry.get(PowerProperty.EQUIPMENT);

        // EQUIPMENT defaults to null, and an empty set would leave floorMod dividing by zero, so
        // both take no scroll.
        if (player.func_70093_af() && set != null && set.size() > 0)
        {
            return scroll ->
            {
                // signum makes any wheel amount one step.
                scrollDirection = Integer.signum(scroll);
                // floorMod wraps both ways. With 3 pieces, 0 - 1 gives 2 and 2 + 1 gives 0. The
                // index is stored as a byte, so it stays exact only for sets of up to 128 pieces.
                Vars.UTILITY_BELT_TYPE.set(player, (byte) Math.floorMod(Vars.UTILITY_BELT_TYPE.get(player) + scrollDirection, set.size()));
            };
        }
        return null;
    }
}
