/*
 * Payload-free signal that makes the receiving client rebuild its world renderers; receive
 * forwards to a client-only method so the render call exists only on the client.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.heroes.common.network.AbstractMessage;
import com.selvivo.heroes.util.SHClientUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

public class MessageReloadChunks extends AbstractMessage<MessageReloadChunks>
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
        reload();
    }

    @SideOnly(Side.CLIENT)
    public void reload()
    {
        SHClientUtils.reloadRenderers();
    }
}
