package com.selvivo.fisktag.common.proxy;

import com.selvivo.fisktag.common.event.CommonEventHandlerFT;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraftforge.common.MinecraftForge;

public class CommonProxyFT
{
    /**
     * Registers the game's common handler on both event buses.
     */
    public void preInit()
    {
        registerEventHandler(CommonEventHandlerFT.INSTANCE);
    }

    /**
     * This side has nothing to set up at init.
     */
    public void init()
    {
    }

    /**
     * Registers the handler on FML's bus (ticks) and on Forge's (entities, rendering).
     */
    public void registerEventHandler(Object handler)
    {
        FMLCommonHandler.instance().bus().register(handler);
        MinecraftForge.EVENT_BUS.register(handler);
    }
}
