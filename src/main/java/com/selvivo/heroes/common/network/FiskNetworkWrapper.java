package com.selvivo.heroes.common.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

/**
 * A message channel whose messages handle themselves; each gets the next discriminator.
 */
public class FiskNetworkWrapper extends SimpleNetworkWrapper
{
    private int nextId;

    public FiskNetworkWrapper(String channelName)
    {
        super(channelName);
    }

    public <T extends AbstractMessage> void registerMessage(Class<T> message, Side side)
    {
        // Discriminators follow registration order, so both sides must register the same messages
        // in the same order.
        registerMessage((Class) message, message, nextId++, side);
    }
}
