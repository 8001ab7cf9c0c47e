package com.selvivo.heroes.common.proxy;

import com.selvivo.heroes.client.HeroResourcePack;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectManager;
import com.selvivo.heroes.client.render.hero.property.RenderProps;
import com.selvivo.heroes.common.event.ClientEventHandler;
import com.selvivo.heroes.common.event.ClientRenderHandler;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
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
     * The client's resources are read again, and with them the heroes' renderers.
     */
    @Override
    public void onHeroPacksLoaded()
    {
        Minecraft.func_71410_x().func_110436_a();
    }
}
