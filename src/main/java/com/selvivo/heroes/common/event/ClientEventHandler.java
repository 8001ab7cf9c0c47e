package com.selvivo.heroes.common.event;

import com.selvivo.heroes.client.GunEffectManager;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.IChatComponent;

/**
 * Client events: messages for the player's chat wait until there is a player to show them to;
 * the gun effects wear off each tick.
 */
public enum ClientEventHandler
{
    INSTANCE;

    private final List<IChatComponent> messages = new ArrayList<>();

    public void addMessage(IChatComponent message)
    {
        messages.add(message);
        // Shown at once when there is a player. Otherwise the message is kept and shown, in order,
        // at the end of a later client tick.
        flush();
    }

    private void flush()
    {
        Minecraft mc = Minecraft.func_71410_x();

        if (mc != null && mc.field_71439_g != null)
        {
            messages.forEach(mc.field_71439_g::func_145747_a);
            // Cleared only after being shown, so nothing is lost while there is no player.
            messages.clear();
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END)
        {
            flush();
            GunEffectManager.update();
        }
    }
}
