// Stand-in for Forge's RenderGameOverlayEvent: fired as the game draws the parts of its in-game overlay, before (Pre)
// and after (Post) each part, with the screen's size in GUI units, the mouse and the partial tick.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.gui.ScaledResolution;

public class RenderGameOverlayEvent extends Event
{
    public final float partialTicks;
    public final ScaledResolution resolution;
    public final int mouseX;
    public final int mouseY;
    public final ElementType type;

    public RenderGameOverlayEvent(float partialTicks, ScaledResolution resolution, int mouseX, int mouseY, ElementType type)
    {
        this.partialTicks = partialTicks;
        this.resolution = resolution;
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        this.type = type;
    }

    /**
     * The parts of the overlay: ALL is the whole of it, around the others.
     */
    public enum ElementType
    {
        /**
         * Forge lists many more parts, such as CROSSHAIRS, HEALTH and CHAT.
         */
        ALL,
        HELMET,
        HOTBAR
    }

    public static class Pre extends RenderGameOverlayEvent
    {
        public Pre(float partialTicks, ScaledResolution resolution, int mouseX, int mouseY, ElementType type)
        {
            super(partialTicks, resolution, mouseX, mouseY, type);
        }
    }

    public static class Post extends RenderGameOverlayEvent
    {
        public Post(float partialTicks, ScaledResolution resolution, int mouseX, int mouseY, ElementType type)
        {
            super(partialTicks, resolution, mouseX, mouseY, type);
        }
    }
}
