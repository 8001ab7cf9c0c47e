/*
 * Client tick handler for the weapon wheel: the wheel opens on the hero's weapon key and is ticked
 * here whenever it is not the shown screen. Once its closed flag is set, holding the key does
 * nothing until the key is let go, which clears the flag.
 */
package com.selvivo.fisktag.common.event;

import com.selvivo.fisktag.client.gui.GuiSelectWeapon;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;

@SideOnly(Side.CLIENT)
public enum ClientEventHandlerFT
{
    INSTANCE;

    /**
     * Opens the weapon wheel while the hero's weapon key is held and no screen is shown; while
     * another screen is shown, the wheel's tick still runs, so that it closes.
     */
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        Minecraft mc = Minecraft.func_71410_x();

        if (event.phase == TickEvent.Phase.END && mc.field_71439_g != null)
        {
            if (mc.field_71462_r == null)
            {
                // Without a hero there is no key, and that counts as released.
                HeroIteration iter = HeroTracker.iter(mc.field_71439_g);
                KeyBinding key = iter != null ? iter.hero.getKey(mc.field_71439_g, GuiSelectWeapon.KEY) : null;

                if (key != null && GameSettings.func_100015_a(key) && !GuiSelectWeapon.INSTANCE.closed)
                {
                    mc.func_147108_a(GuiSelectWeapon.INSTANCE.init());
                }
                else if (key == null || !GameSettings.func_100015_a(key))
                {
                    GuiSelectWeapon.INSTANCE.closed = false;
                }
            }
            // When the wheel is the shown screen the game ticks it, so skipping it here avoids a
            // second tick each tick.
            if (mc.field_71462_r != GuiSelectWeapon.INSTANCE)
            {
                GuiSelectWeapon.INSTANCE.func_73876_c();
            }
        }
    }
}
