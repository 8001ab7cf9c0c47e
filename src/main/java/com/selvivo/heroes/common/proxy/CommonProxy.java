package com.selvivo.heroes.common.proxy;

import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.fabricator.Condition;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.marketplace.MarketplaceHandler;
import com.selvivo.heroes.marketplace.ServerMarketplaceHandler;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;

/**
 * The server side of the proxy, and the base of the client's. Each method answers as a dedicated
 * server would, and the client overrides the ones it can do more for.
 */
public class CommonProxy
{
    private MarketplaceHandler marketplaceHandler;

    public void preInit(FMLPreInitializationEvent event)
    {
        // Made in preInit, so getMarketplaceHandler gives null until preInit has run.
        marketplaceHandler = new ServerMarketplaceHandler();
    }

    public void init(FMLInitializationEvent event)
    {
    }

    public void postInit(FMLPostInitializationEvent event)
    {
    }

    /**
     * Whether the entity is the player of this client; a server has none.
     */
    public boolean isClientPlayer(Entity entity)
    {
        return false;
    }

    /**
     * How far the render is between the last tick and the next, from 0 to 1.
     */
    public float getRenderTick()
    {
        // At 1 a render is fully at the latest tick, so interpolating between ticks gives the
        // current values.
        return 1;
    }

    public EntityPlayer getPlayer()
    {
        // A server has no player of its own.
        return null;
    }

    /**
     * Plays a sound of the mod at the entity, or its variant when the variant is above 0; only
     * clients play sounds.
     */
    public void playSound(Entity entity, String name, float volume, float pitch, int variant)
    {
    }

    /**
     * The sounds that play on each trigger, by trigger name; a server only sends them.
     */
    public SoundDispatcher createSoundDispatcher(Map<String, Set<String>> map)
    {
        // The map holds each trigger name with the names of the sounds it plays.
        return new SoundDispatcher().load(map);
    }

    /**
     * Installs marketplace packs; the integrated server's too.
     */
    public MarketplaceHandler getMarketplaceHandler()
    {
        return marketplaceHandler;
    }

    /**
     * Told when the hero packs have loaded; a server has nothing to do then.
     */
    public void onHeroPacksLoaded()
    {
    }

    /**
     * What the client's view points at within the reach, entities as well as blocks; a server has
     * no view.
     */
    public MovingObjectPosition getMouseOver(float partialTicks, float reach)
    {
        return null;
    }

    /**
     * The movement keys of this client's player; a server's never jump.
     */
    public MovementInput getMovementInput()
    {
        return () -> false;
    }

    /**
     * The movement that a player's keys ask for.
     */
    public interface MovementInput
    {
        boolean jump();
    }

    /**
     * Told on the client that its player has met the condition of the fabricator node; a server
     * has nothing to show.
     */
    public void onObjectiveMet(FabricatorNode node, Condition condition)
    {
    }
}
