/*
 * Client-side startup: after the common steps it registers the overlay and the client event
 * handler, then binds a renderer to each weapon item.
 */
package com.selvivo.fisktag.common.proxy;

import com.selvivo.fisktag.client.gui.GuiOverlayFT;
import com.selvivo.fisktag.client.render.item.RenderItemFTWeapon;
import com.selvivo.fisktag.common.event.ClientEventHandlerFT;
import com.selvivo.fisktag.common.item.FTItems;

import net.minecraftforge.client.MinecraftForgeClient;

public class ClientProxyFT extends CommonProxyFT
{
    /**
     * A single static instance, so MessageOverlayMessage pushes text into the same object that was
     * registered for events.
     */
    public static GuiOverlayFT guiOverlay = new GuiOverlayFT();

    @Override
    public void preInit()
    {
        super.preInit();

        registerEventHandler(guiOverlay);
        registerEventHandler(ClientEventHandlerFT.INSTANCE);
    }

    @Override
    public void init()
    {
        super.init();

        MinecraftForgeClient.registerItemRenderer(FTItems.burst, RenderItemFTWeapon.BURST);
        MinecraftForgeClient.registerItemRenderer(FTItems.shotgun, RenderItemFTWeapon.SHOTGUN);
        MinecraftForgeClient.registerItemRenderer(FTItems.sniper, RenderItemFTWeapon.SNIPER);
        MinecraftForgeClient.registerItemRenderer(FTItems.tesla, RenderItemFTWeapon.TESLA);
        MinecraftForgeClient.registerItemRenderer(FTItems.railgun, RenderItemFTWeapon.RAILGUN);
        MinecraftForgeClient.registerItemRenderer(FTItems.automatic, RenderItemFTWeapon.AUTOMATIC);
        // The rapid weapon reuses the AUTOMATIC renderer; no separate renderer is bound to it.
        MinecraftForgeClient.registerItemRenderer(FTItems.rapid, RenderItemFTWeapon.AUTOMATIC);
    }
}
