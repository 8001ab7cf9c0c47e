package com.selvivo.heroes;

import com.selvivo.heroes.common.command.CommandHeroPacks;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.event.TickrateHandler;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.proxy.CommonProxy;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackException;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import net.minecraft.creativetab.CreativeTabs;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = FiskHeroes.MODID)
public class FiskHeroes
{
    public static final String MODID = "fiskheroes";
    public static final Logger LOGGER = LogManager.getLogger(MODID);
    public static final CreativeTabs TAB = new CreativeTabFiskHeroes();

    @Mod.Instance(MODID)
    public static FiskHeroes instance;

    @SidedProxy(clientSide = "com.selvivo.heroes.common.proxy.ClientProxy", serverSide = "com.selvivo.heroes.common.proxy.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        SHNetworkManager.registerPackets();
        SHData.init();
        Modifier.register();
        StatEffect.register();
        Rule.init();
        ModItems.register();
        HeroPackEngine.INSTANCE.init(event.getModConfigurationDirectory().getParentFile());
        FMLCommonHandler.instance().bus().register(HeroPackEngine.INSTANCE);
        FMLCommonHandler.instance().bus().register(TickrateHandler.INSTANCE);
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        proxy.init(event);
    }

    /**
     * Loads the hero packs once everything they name is registered.
     */
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event)
    {
        proxy.postInit(event);

        try
        {
            HeroPackEngine.INSTANCE.reload();
        }
        catch (HeroPackException e)
        {
            LOGGER.error("Hero packs failed to load", e);
        }
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event)
    {
        event.registerServerCommand(new CommandHeroPacks());
    }
}
