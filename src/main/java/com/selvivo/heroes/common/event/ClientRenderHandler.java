package com.selvivo.heroes.common.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

/**
 * Keeps the render tick of the frame being drawn: how far it is between the last game tick and
 * the next, from 0 to 1.
 */
public enum ClientRenderHandler
{
    INSTANCE;

    /**
     * Starts at 1 until the first render tick sets it.
     */
    public static float renderTick = 1;

    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event)
    {
        if (event.phase == TickEvent.Phase.START)
        {
            renderTick = event.renderTickTime;
        }
    }
}
