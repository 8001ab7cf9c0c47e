/*
 * Client version of the proxy. preInit adds the client's event handlers, key binds, overlay,
 * resource pack and entity and tile renderers after the common setup. The other methods answer
 * from the running Minecraft client: the local player, the camera entity, the render tick and the
 * jump key. Sounds play through the client's sound handler, and loading hero packs reloads the
 * client's resources, so the pack added in preInit is read again.
 */
package com.selvivo.heroes.common.proxy;

import com.selvivo.heroes.client.HeroResourcePack;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.keybinds.SHKeyBinds;
import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.client.json.sound.SoundDispatcherClient;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.gui.GuiOverlay;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectManager;
import com.selvivo.heroes.client.render.hero.property.RenderProps;
import com.selvivo.heroes.common.event.ClientEventHandler;
import com.selvivo.heroes.common.event.ClientInputHandler;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.client.render.entity.RenderCreetle;
import com.selvivo.heroes.client.render.entity.effect.RenderBlastEffect;
import com.selvivo.heroes.client.render.entity.projectile.RenderSpellWhip;
import com.selvivo.heroes.client.render.entity.projectile.RenderStickyWeb;
import com.selvivo.heroes.client.render.entity.projectile.RenderWebProjectile;
import com.selvivo.heroes.client.render.entity.projectile.RenderWebRope;
import com.selvivo.heroes.client.render.tile.RenderParticleCore;
import com.selvivo.heroes.common.entity.EntityCreetle;
import com.selvivo.heroes.common.entity.effect.EntityLightningCast;
import com.selvivo.heroes.common.entity.projectile.AbstractEntityWeb;
import com.selvivo.heroes.common.entity.projectile.EntitySpellWhip;
import com.selvivo.heroes.common.entity.projectile.EntityStickyWeb;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.tileentity.TileEntityParticleCore;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.common.fabricator.Condition;
import com.selvivo.heroes.common.fabricator.FabricatorNode;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;

public class ClientProxy extends CommonProxy
{
    @Override
    public void preInit(FMLPreInitializationEvent event)
    {
        // The common setup runs first, and everything below is added on top of it.
        super.preInit(event);
        // Handlers that need events from both buses are registered on the FML bus and on the Forge
        // bus, because the two buses carry different events.
        FMLCommonHandler.instance().bus().register(ClientEventHandler.INSTANCE);
        FMLCommonHandler.instance().bus().register(ClientRenderHandler.INSTANCE);
        FMLCommonHandler.instance().bus().register(EffectRenderHandler.INSTANCE);
        MinecraftForge.EVENT_BUS.register(EffectRenderHandler.INSTANCE);
        FMLCommonHandler.instance().bus().register(ClientInputHandler.INSTANCE);
        MinecraftForge.EVENT_BUS.register(ClientInputHandler.INSTANCE);
        SHKeyBinds.register();
        // The overlay gets the Minecraft instance before it is put on either bus, so it is set up
        // before any event reaches it.
        GuiOverlay.INSTANCE.init(Minecraft.func_71410_x());
        FMLCommonHandler.instance().bus().register(GuiOverlay.INSTANCE);
        MinecraftForge.EVENT_BUS.register(GuiOverlay.INSTANCE);
        RenderProps.register();
        HeroEffectManager.register();
        // The cast is needed to add a resource pack and a reload listener directly.
        SimpleReloadableResourceManager resources = (SimpleReloadableResourceManager) Minecraft.func_71410_x().func_110442_L();
        resources.func_110545_a(new HeroResourcePack());
        resources.func_110542_a(SHResourceHandler.INSTANCE);
        // Renderers are bound per entity class, and each web class here gets its own.
        RenderingRegistry.registerEntityRenderingHandler(EntityCreetle.class, new RenderCreetle());
        RenderingRegistry.registerEntityRenderingHandler(AbstractEntityWeb.class, new RenderWebProjectile());
        RenderingRegistry.registerEntityRenderingHandler(EntityStickyWeb.class, new RenderStickyWeb());
        RenderingRegistry.registerEntityRenderingHandler(EntityWebRope.class, new RenderWebRope());
        RenderingRegistry.registerEntityRenderingHandler(EntitySpellWhip.class, new RenderSpellWhip());
        RenderingRegistry.registerEntityRenderingHandler(EntityLightningCast.class, RenderBlastEffect.LIGHTNING_CAST);
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityParticleCore.class, new RenderParticleCore());
    }

    @Override
    public boolean isClientPlayer(Entity entity)
    {
        // Without the null check, a null entity would match whenever no client player exists, for
        // example before a world is loaded.
        return entity != null && entity == Minecraft.func_71410_x().field_71439_g;
    }

    @Override
    public float getRenderTick()
    {
        // Reads the partial tick that ClientRenderHandler stores; nothing is computed here.
        return ClientRenderHandler.renderTick;
    }

    @Override
    public EntityPlayer getPlayer()
    {
        // Null while no world is loaded.
        return Minecraft.func_71410_x().field_71439_g;
    }

    /**
     * The client's dispatcher also plays the sounds, read from the packs' sound events.
     */
    @Override
    public SoundDispatcher createSoundDispatcher(Map<String, Set<String>> map)
    {
        // The sound event map goes to a new client dispatcher's load, and its result is returned.
        return new SoundDispatcherClient().load(map);
    }

    /**
     * The variant is the sound named with "_" and its number.
     */
    @Override
    public void playSound(Entity entity, String name, float volume, float pitch, int variant)
    {
        // For example, name "shoot" with variant 2 gives "shoot_2" in the mod's domain, while
        // variant 0 or below gives plain "shoot".
        ResourceLocation location = new ResourceLocation(FiskHeroes.MODID, variant > 0 ? name + "_" + variant : name);
        // A PositionedSoundRecord stays at the entity's position at the moment it plays, cast to
        // float, and does not follow the entity afterwards.
        Minecraft.func_71410_x().func_147118_V().func_147682_a(new PositionedSoundRecord(location, volume, pitch, (float) entity.field_70165_t, (float) entity.field_70163_u, (float) entity.field_70161_v));
    }

    /**
     * The client's resources are read again, and with them the heroes' renderers.
     */
    @Override
    public void onHeroPacksLoaded()
    {
        // Reloading re-reads every pack, including the HeroResourcePack added in preInit, and runs
        // the reload listeners such as SHResourceHandler.
        Minecraft.func_71410_x().func_110436_a();
    }

    /**
     * The first entity that can be hit, or else the first block, where the camera's entity looks.
     */
    @Override
    public MovingObjectPosition getMouseOver(float partialTicks, float reach)
    {
        Minecraft mc = Minecraft.func_71410_x();
        // With no camera entity, as when no world is loaded, this gives null instead of a trace.
        return mc.field_71451_h != null ? Raytrace.rayTrace(mc.field_71451_h, reach, 0, partialTicks) : null;
    }

    /**
     * The player jumps while the jump key is held.
     */
    @Override
    public MovementInput getMovementInput()
    {
        // The key is read each time the returned lambda is called, not once when it is made, so
        // one instance follows the key as it is pressed and released.
        return () -> Minecraft.func_71410_x().field_71474_y.field_74314_A.func_151470_d();
    }

    /**
     * The objective shows in the overlay.
     */
    @Override
    public void onObjectiveMet(FabricatorNode node, Condition condition)
    {
        // Only the overlay is told, and the node and condition are passed on unchanged.
        GuiOverlay.INSTANCE.objective.trigger(node, condition);
    }
}
