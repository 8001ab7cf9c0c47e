/*
 * Mod entry point: Forge runs the handlers below at each loading phase, preInit, init and
 * postInit, then serverStarting for each server start. preInit makes the registrations, reads the
 * config and sets up the hero pack engine and the event handlers; init adds world generation,
 * structures, a recipe, SHMapData.Ticker and the GUI handler; postInit loads the hero packs. Each
 * phase hands its event to the side's proxy, after the common work in preInit and init but before
 * it in postInit.
 */
package com.selvivo.heroes;

import com.selvivo.heroes.common.SHGuiHandler;
import com.selvivo.heroes.common.command.CommandHeroPacks;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.config.SHWorldConfig;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.event.TickrateHandler;
import com.selvivo.heroes.common.fabricator.FabricatorCriteria;
import com.selvivo.heroes.common.event.CommonEntityHandler;
import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.entity.EntityCreetle;
import com.selvivo.heroes.common.entity.projectile.EntityBatarang;
import com.selvivo.heroes.common.entity.projectile.EntityColdBall;
import com.selvivo.heroes.common.entity.projectile.EntityFireBlast;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingHook;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingPair;
import com.selvivo.heroes.common.entity.projectile.EntityIcicle;
import com.selvivo.heroes.common.entity.projectile.EntitySonicWave;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.proxy.CommonProxy;
import com.selvivo.heroes.common.recipe.RecipesTachyonRecharge;
import com.selvivo.heroes.common.world.gen.SHStructures;
import com.selvivo.heroes.common.world.gen.SHWorldGen;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackException;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Configuration;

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

    /**
     * Forge picks the class from these names by side, so a renamed proxy class must be renamed
     * here too.
     */
    @SidedProxy(clientSide = "com.selvivo.heroes.common.proxy.ClientProxy", serverSide = "com.selvivo.heroes.common.proxy.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event)
    {
        SHNetworkManager.registerPackets();
        SHData.init();
        Modifier.register();
        StatEffect.register();
        FabricatorCriteria.register();
        Rule.init();
        ModBlocks.register();
        ModItems.register();
        registerEntities();
        // Forge's suggested file for this mod is loaded, read for the current side and then
        // written back by save().
        Configuration config = new Configuration(event.getSuggestedConfigurationFile());
        config.load();
        SHWorldConfig.load(config, FMLCommonHandler.instance().getSide());
        config.save();
        // The engine's base is the parent of the config directory.
        HeroPackEngine.INSTANCE.init(event.getModConfigurationDirectory().getParentFile());
        FMLCommonHandler.instance().bus().register(HeroPackEngine.INSTANCE);
        FMLCommonHandler.instance().bus().register(TickrateHandler.INSTANCE);
        // The handler goes on both buses, since Forge and FML events are posted on separate ones
        // and each bus reaches only the handlers registered with it.
        MinecraftForge.EVENT_BUS.register(CommonEntityHandler.INSTANCE);
        FMLCommonHandler.instance().bus().register(CommonEntityHandler.INSTANCE);
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        // The weight decides this generator's place among the registered ones.
        GameRegistry.registerWorldGenerator(SHWorldGen.INSTANCE, 1);
        SHStructures.register();
        GameRegistry.addRecipe(new RecipesTachyonRecharge());
        FMLCommonHandler.instance().bus().register(SHMapData.Ticker.INSTANCE);
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new SHGuiHandler());
        proxy.init(event);
    }

    private void registerEntities()
    {
        // Ids count up from 0 in call order, so a new entity goes at the end: one put in the
        // middle shifts every id after it. Each call also gives a tracking range, the ticks
        // between updates and whether velocity is sent: the Creetle is tracked to 80 blocks every
        // 3 ticks, the projectiles to 64 every 10.
        int id = 0;
        EntityRegistry.registerModEntity(EntityCreetle.class, "Creetle", id++, this, 80, 3, true);
        EntityRegistry.registerModEntity(EntityBatarang.class, "Batarang", id++, this, 64, 10, true);
        EntityRegistry.registerModEntity(EntityFireBlast.class, "FireBlast", id++, this, 64, 10, true);
        EntityRegistry.registerModEntity(EntityGrapplingHook.class, "GrapplingHook", id++, this, 64, 10, true);
        EntityRegistry.registerModEntity(EntityGrapplingPair.class, "GrapplingPair", id++, this, 64, 10, true);
        EntityRegistry.registerModEntity(EntityIcicle.class, "Icicle", id++, this, 64, 10, true);
        EntityRegistry.registerModEntity(EntitySonicWave.class, "SonicWave", id++, this, 64, 10, true);
        EntityRegistry.registerModEntity(EntityColdBall.class, "ColdBall", id++, this, 64, 10, true);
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
            // A failure is logged and loading goes on.
            LOGGER.error("Hero packs failed to load", e);
        }
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event)
    {
        // A new command instance is made for each server start.
        event.registerServerCommand(new CommandHeroPacks());
        // Reads the saved data of the game, which holds the tick rate's forced slowdown
        SHMapData.get(event.getServer().func_71218_a(0));
    }
}
