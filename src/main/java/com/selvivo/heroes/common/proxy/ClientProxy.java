package com.selvivo.heroes.common.proxy;

import com.selvivo.heroes.client.HeroResourcePack;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.client.json.sound.SoundDispatcherClient;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.gui.GuiOverlay;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectManager;
import com.selvivo.heroes.client.render.hero.property.RenderProps;
import com.selvivo.heroes.common.event.ClientEventHandler;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.fabricator.Condition;
import com.selvivo.heroes.common.fabricator.FabricatorNode;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;

public class ClientProxy extends CommonProxy
{
    @Override
    public void preInit(FMLPreInitializationEvent event)
    {
        super.preInit(event);
        FMLCommonHandler.instance().bus().register(ClientEventHandler.INSTANCE);
        FMLCommonHandler.instance().bus().register(ClientRenderHandler.INSTANCE);
        FMLCommonHandler.instance().bus().register(EffectRenderHandler.INSTANCE);
        MinecraftForge.EVENT_BUS.register(EffectRenderHandler.INSTANCE);
        GuiOverlay.INSTANCE.init(Minecraft.func_71410_x());
        FMLCommonHandler.instance().bus().register(GuiOverlay.INSTANCE);
        MinecraftForge.EVENT_BUS.register(GuiOverlay.INSTANCE);
        RenderProps.register();
        HeroEffectManager.register();
        SimpleReloadableResourceManager resources = (SimpleReloadableResourceManager) Minecraft.func_71410_x().func_110442_L();
        resources.func_110545_a(new HeroResourcePack());
        resources.func_110542_a(SHResourceHandler.INSTANCE);
    }

    @Override
    public boolean isClientPlayer(Entity entity)
    {
        return entity != null && entity == Minecraft.func_71410_x().field_71439_g;
    }

    @Override
    public float getRenderTick()
    {
        return ClientRenderHandler.renderTick;
    }

    @Override
    public EntityPlayer getPlayer()
    {
        return Minecraft.func_71410_x().field_71439_g;
    }

    /**
     * The client's dispatcher also plays the sounds, read from the packs' sound events.
     */
    @Override
    public SoundDispatcher createSoundDispatcher(Map<String, Set<String>> map)
    {
        return new SoundDispatcherClient().load(map);
    }

    /**
     * The variant is the sound named with "_" and its number.
     */
    @Override
    public void playSound(Entity entity, String name, float volume, float pitch, int variant)
    {
        ResourceLocation location = new ResourceLocation(FiskHeroes.MODID, variant > 0 ? name + "_" + variant : name);
        Minecraft.func_71410_x().func_147118_V().func_147682_a(new PositionedSoundRecord(location, volume, pitch, (float) entity.field_70165_t, (float) entity.field_70163_u, (float) entity.field_70161_v));
    }

    /**
     * The client's resources are read again, and with them the heroes' renderers.
     */
    @Override
    public void onHeroPacksLoaded()
    {
        Minecraft.func_71410_x().func_110436_a();
    }

    /**
     * The objective shows in the overlay.
     */
    @Override
    public void onObjectiveMet(FabricatorNode node, Condition condition)
    {
        GuiOverlay.INSTANCE.objective.trigger(node, condition);
    }
}
