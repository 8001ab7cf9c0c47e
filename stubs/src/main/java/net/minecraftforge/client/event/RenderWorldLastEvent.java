// Stand-in for Forge's RenderWorldLastEvent: the world has been drawn for a frame, at the given partial tick.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

public class RenderWorldLastEvent extends Event
{
    /**
     * Forge's also carries the RenderGlobal context.
     */
    public final float partialTicks;

    public RenderWorldLastEvent(float partialTicks)
    {
        this.partialTicks = partialTicks;
    }
}
