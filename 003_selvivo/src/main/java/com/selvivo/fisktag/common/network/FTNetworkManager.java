/*
 * Sets up the "fisktag" message channel and publishes it through the static wrapper field, which
 * stays null until registerPackets has run.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.heroes.common.network.FiskNetworkWrapper;

import cpw.mods.fml.relauncher.Side;

public class FTNetworkManager extends FiskNetworkWrapper
{
    public static FTNetworkManager wrapper;

    private FTNetworkManager()
    {
        super("fisktag");

        // The first two types are handled on the server and carry a player's choices up from the
        // client; the remaining six are handled on the client.
        registerMessage(MessageJoinTeam.class, Side.SERVER);
        registerMessage(MessageSelectWeapon.class, Side.SERVER);

        registerMessage(MessageOpenGui.class, Side.CLIENT);
        registerMessage(MessageOverlayMessage.class, Side.CLIENT);
        registerMessage(MessageReloadChunks.class, Side.CLIENT);
        registerMessage(MessageCapturePoint.class, Side.CLIENT);
        registerMessage(MessageSyncPoints.class, Side.CLIENT);
        registerMessage(MessageSyncBiomes.class, Side.CLIENT);
    }

    public static void registerPackets()
    {
        wrapper = new FTNetworkManager();
    }
}
