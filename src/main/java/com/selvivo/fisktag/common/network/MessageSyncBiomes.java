/*
 * Sends the map's biome id to the client as a short; receiving it stores the id in the game of the
 * receiver's world, then calls the client-only reload so the change shows.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.heroes.common.network.AbstractMessage;
import com.selvivo.heroes.util.SHClientUtils;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

/**
 * Tells the client the biome of the map (-1 for none), whose colours the map's blocks are drawn
 * in.
 */
public class MessageSyncBiomes extends AbstractMessage<MessageSyncBiomes>
{
    private int biome;

    public MessageSyncBiomes()
    {
    }

    public MessageSyncBiomes(int biome)
    {
        this.biome = biome;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // A signed short keeps -1 for none, and ids 0 to 255 fit too.
        biome = buf.readShort();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeShort(biome);
    }

    @Override
    public void receive()
    {
        FTMapData.get(getWorld()).biome = biome;
        reload();
    }

    @SideOnly(Side.CLIENT)
    public void reload()
    {
        SHClientUtils.reloadRenderers();
    }
}
