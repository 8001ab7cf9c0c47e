package com.selvivo.fisktag.common.event;

import com.selvivo.fisktag.schematic.SchematicExecutor;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.weapon.ItemChronosRifle;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public enum CommonEventHandlerFT
{
    INSTANCE;

    /**
     * The schematics being placed or cleared, a slice at a time, each server tick until done.
     */
    public static final List<SchematicExecutor> SCHEMATICS = new ArrayList<>();

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END)
        {
            // run returns true when the schematic is finished, which removes it from the list.
            SCHEMATICS.removeIf(SchematicExecutor::run);
        }
    }

    /**
     * A gun's recoil wears off over its cooldown while it is held; it is gone at once otherwise.
     */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        EntityPlayer player = event.player;
        float recoil;

        if (event.phase == TickEvent.Phase.END && !player.field_70170_p.field_72995_K && (recoil = Vars.RECOIL.get(player)) > 0)
        {
            ItemStack stack = player.func_70694_bm();
            int time = stack != null && stack.func_77973_b() instanceof ItemChronosRifle ? ((ItemChronosRifle) stack.func_77973_b()).getCooldownTime(stack, player, HeroTracker.get(player)) : 0;
            // Recoil drops by 1/time each tick: with time 20, a recoil of 1.0 is gone after 20
            // ticks and never goes below 0. With time 0 it is cleared at once, which also avoids
            // dividing by zero.
            Vars.RECOIL.set(player, time > 0 ? Math.max(recoil - 1.0F / time, 0) : 0);
        }
    }
}
