/*
 * Builds the mod's network channel and registers every message type on it, each with the side that
 * receives it. Side.CLIENT messages such as MessageSHSound are handled on clients, and Side.SERVER
 * ones such as MessageTileTrigger on the server. registerPackets makes the instance and stores it
 * in wrapper, which senders such as MessageWallCrawl.receive use, so it must run before any
 * message is sent.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.world.sfx.SFXGunShoot;

import cpw.mods.fml.relauncher.Side;

/**
 * The mod's message channel, "fiskheroes", with every message it sends.
 */
public class SHNetworkManager extends FiskNetworkWrapper
{
    /**
     * Null until registerPackets runs.
     */
    public static SHNetworkManager wrapper;

    /**
     * Private, so registerPackets is the only way to build the channel.
     */
    private SHNetworkManager()
    {
        super("fiskheroes");

        registerMessage(MessageData.Sync.class, Side.CLIENT);
        registerMessage(MessageData.Sync.class, Side.SERVER);
        registerMessage(MessageData.Broadcast.class, Side.CLIENT);
        registerMessage(MessageDataContainer.class, Side.CLIENT);
        registerMessage(MessageDataContainer.class, Side.SERVER);
        registerMessage(MessagePlayerJoin.class, Side.CLIENT);
        registerMessage(MessagePackSync.class, Side.CLIENT);
        registerMessage(MessageFinishPackSync.class, Side.SERVER);
        registerMessage(MessageGameboii.Save.class, Side.SERVER);
        registerMessage(MessageGameboii.RequestStats.class, Side.SERVER);
        registerMessage(MessageGameboii.Load.class, Side.CLIENT);
        registerMessage(MessageOnGround.class, Side.CLIENT);
        registerMessage(MessagePlayAnimation.class, Side.CLIENT);
        registerMessage(MessageSoundDispatch.class, Side.CLIENT);
        registerMessage(MessageSoundDispatch.class, Side.SERVER);
        registerMessage(MessageHookEntity.class, Side.CLIENT);
        registerMessage(MessageProjectile.Cast.class, Side.CLIENT);
        registerMessage(MessageProjectile.Discard.class, Side.CLIENT);
        registerMessage(MessageProjectile.Execute.class, Side.CLIENT);
        registerMessage(SFXGunShoot.class, Side.CLIENT);
        registerMessage(MessageSwingOffhand.class, Side.SERVER);
        // A class registered for both sides travels both ways, so its receive must tell the sides
        // apart, as MessageWallCrawl does with context.side.
        registerMessage(MessageWallCrawl.class, Side.CLIENT);
        registerMessage(MessageWallCrawl.class, Side.SERVER);
        registerMessage(MessageWebRappel.class, Side.SERVER);
        registerMessage(MessageFabricator.Request.class, Side.SERVER);
        registerMessage(MessageFabricator.Sync.class, Side.CLIENT);
        registerMessage(MessageFabricator.Unlock.class, Side.SERVER);
        registerMessage(MessageFabricator.Complete.class, Side.CLIENT);
        registerMessage(MessageItemTrigger.class, Side.SERVER);
        registerMessage(MessageTileTrigger.class, Side.SERVER);
        registerMessage(MessageSHSound.class, Side.CLIENT);
        registerMessage(MessageTeleport.class, Side.CLIENT);
    }

    /**
     * Calling this again builds a second instance, runs every registration again and replaces
     * wrapper.
     */
    public static void registerPackets()
    {
        wrapper = new SHNetworkManager();
    }
}
