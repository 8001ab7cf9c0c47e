package com.selvivo.heroes.client.hud;

import com.selvivo.heroes.FiskHeroes;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

import org.lwjgl.opengl.GL11;

/**
 * A part of the mod's in-game overlay (GuiOverlay): it ticks with the client, and draws before
 * or after the parts of the game's overlay, on a screen of the width and height given.
 */
@SideOnly(Side.CLIENT)
public abstract class HudElement extends Gui
{
    /**
     * The icon sheet shared by the overlay parts.
     */
    public static final ResourceLocation ICONS = new ResourceLocation(FiskHeroes.MODID, "textures/gui/icons.png");

    protected final Minecraft mc;

    public HudElement(Minecraft mc)
    {
        this.mc = mc;
    }

    /**
     * Does nothing unless overridden, as do the render hooks below.
     */
    public void updateTick()
    {
    }

    public void preRender(ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
    }

    public void postRender(ElementType type, int width, int height, int mouseX, int mouseY, float partialTicks)
    {
    }

    /**
     * Blends by alpha, and keeps what is all but transparent.
     */
    protected void setupAlpha()
    {
        GL11.glEnable(GL11.GL_BLEND);
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        // The cut-off is 1/255, so any pixel whose alpha is above zero is kept.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
    }

    protected void finishAlpha()
    {
        // Back to a 0.1 cut-off with no blending; each call needs a setupAlpha before it.
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glDisable(GL11.GL_BLEND);
    }
}
