/*
 * Carries no payload; its arrival tells HeroPackEngine to finish pack syncing for the player taken
 * from the server handler.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.pack.HeroPackEngine;

import io.netty.buffer.ByteBuf;

public class MessageFinishPackSync extends AbstractMessage<MessageFinishPackSync>
{
    @Override
    public void fromBytes(ByteBuf buf)
    {
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
    }

    @Override
    public void receive()
    {
        HeroPackEngine.INSTANCE.finishSyncing(context.getServerHandler().field_147369_b);
    }
}
