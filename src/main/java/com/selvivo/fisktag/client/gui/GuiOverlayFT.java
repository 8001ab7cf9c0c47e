/*
 * Holds the game's overlay messages by slot, counts each down once per client tick and draws those
 * left each frame while no screen is open; a new message in a used slot replaces the old one and
 * its time.
 */
package com.selvivo.fisktag.client.gui;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;

/**
 * The game's messages over the screen, one a slot (slot 0 on top), each shown for its ticks.
 */
@SideOnly(Side.CLIENT)
public class GuiOverlayFT extends Gui
{
    public final Map<Integer, Message> messages = new TreeMap<>();

    public void addMessage(int slot, String text, int ticks)
    {
        messages.put(slot, new Message(text, ticks));
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        if (event.phase == TickEvent.Phase.END)
        {
            // Pre-decrement, so a message given 1 tick goes at the end of the next client tick,
            // and one given 0 or less goes then too.
            messages.values().removeIf(t -> --t.ticks <= 0);
        }
    }

    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event)
    {
        Minecraft mc = Minecraft.func_71410_x();

        if (event.phase == TickEvent.Phase.END && mc.field_71462_r == null)
        {
            ScaledResolution resolution = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);

            for (Map.Entry<Integer, Message> e : messages.entrySet())
            {
                // Centred across the screen; slot 0 sits a quarter down the scaled height and each
                // later slot one font line plus 2 pixels lower.
                func_73732_a(mc.field_71466_p, e.getValue().text, resolution.func_78326_a() / 2, resolution.func_78328_b() / 4 + e.getKey() * (mc.field_71466_p.field_78288_b + 2), 0xFFFFFF);
            }
        }
    }

    public static class Message
    {
        public final String text;
        public int ticks;

        public Message(String text, int ticks)
        {
            this.text = text;
            this.ticks = ticks;
        }
    }
}
