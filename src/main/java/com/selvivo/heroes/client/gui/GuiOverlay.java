/*
 * Runs the mod's HUD elements as part of the game's overlay. init builds the elements for a
 * client, then the Forge event handlers call each element: once at the end of every client tick,
 * and before and after each part of the overlay, passing the part's type, the scaled screen size,
 * the mouse and the partial ticks. init has to run before any event arrives, because every handler
 * reads mc. While there is no player, each handler does nothing.
 */
package com.selvivo.heroes.client.gui;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.hud.HudElement;
import com.selvivo.heroes.client.hud.HudElementColdGun;
import com.selvivo.heroes.client.hud.HudElementEnergyCharge;
import com.selvivo.heroes.client.hud.HudElementFlashbang;
import com.selvivo.heroes.client.hud.HudElementObjective;
import com.selvivo.heroes.client.hud.HudElementPowerCircle;
import com.selvivo.heroes.client.hud.HudElementUtilityBelt;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

/**
 * The mod's in-game overlay: its HUD elements tick at the end of each client tick, and draw
 * before and after each part of the game's overlay, while there is a player.
 */
@SideOnly(Side.CLIENT)
public class GuiOverlay
{
    public static final ResourceLocation WIDGETS = new ResourceLocation(FiskHeroes.MODID, "textures/gui/widgets.png");

    public static final GuiOverlay INSTANCE = new GuiOverlay();

    private Minecraft mc;
    /**
     * The elements are ticked and asked to render in the order they were added in init.
     */
    public final List<HudElement> elements = new ArrayList<>();
    /**
     * The same objective element that sits in the list, kept in a field so other code can reach it
     * directly.
     */
    public HudElementObjective objective;

    private GuiOverlay()
    {
    }

    /**
     * Makes the HUD elements for the game's client.
     */
    public void init(Minecraft mc)
    {
        this.mc = mc;
        // The list is cleared first, so calling init again replaces the elements instead of adding
        // a second set.
        elements.clear();
        elements.add(new HudElementEnergyCharge(mc));
        elements.add(new HudElementFlashbang(mc));
        elements.add(new HudElementPowerCircle(mc));
        elements.add(new HudElementUtilityBelt(mc));
        elements.add(objective = new HudElementObjective(mc));
        elements.add(new HudElementColdGun(mc));
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event)
    {
        // Only the END phase is used, so each element ticks once per client tick rather than at
        // both phases.
        if (event.phase == TickEvent.Phase.END && mc.field_71439_g != null)
        {
            elements.forEach(HudElement::updateTick);
        }
    }

    @SubscribeEvent
    public void onRenderPre(RenderGameOverlayEvent.Pre event)
    {
        if (mc.field_71439_g != null)
        {
            // Width and height come from the scaled resolution, not from the window's pixel size.
            elements.forEach(t -> t.preRender(event.type, event.resolution.func_78326_a(), event.resolution.func_78328_b(), event.mouseX, event.mouseY, event.partialTicks));
        }
    }

    @SubscribeEvent
    public void onRenderPost(RenderGameOverlayEvent.Post event)
    {
        if (mc.field_71439_g != null)
        {
            elements.forEach(t -> t.postRender(event.type, event.resolution.func_78326_a(), event.resolution.func_78328_b(), event.mouseX, event.mouseY, event.partialTicks));
        }
    }
}
