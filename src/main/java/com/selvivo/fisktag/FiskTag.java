/*
 * Entry point that FML drives through the mod's lifecycle: pre-init registers the network messages
 * and items and then runs the side's proxy, init runs the proxy again, and each server start adds
 * the weapon command.
 */
package com.selvivo.fisktag;

import com.selvivo.fisktag.common.command.CommandFTWeapon;
import com.selvivo.fisktag.common.item.FTItems;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.proxy.CommonProxyFT;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

/**
 * The minigame, played with the heroes mod: its guns, its channel "fisktag" and its command.
 */
@Mod(modid = FiskTag.MODID)
public class FiskTag
{
    /**
     * Also the resource domain of the gun textures.
     */
    public static final String MODID = "fisktag";

    @Mod.Instance(MODID)
    public static FiskTag instance;

    /**
     * FML fills this with the class named for the running side, so the client class must be a
     * subtype of CommonProxyFT.
     */
    @SidedProxy(clientSide = "com.selvivo.fisktag.common.proxy.ClientProxyFT", serverSide = "com.selvivo.fisktag.common.proxy.CommonProxyFT")
    public static CommonProxyFT proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        FTNetworkManager.registerPackets();
        FTItems.register();
        proxy.preInit();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        proxy.init();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event)
    {
        event.registerServerCommand(new CommandFTWeapon());
    }
}
