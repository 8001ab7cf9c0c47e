/*
 * Carries a block position and a run of bytes from a client to the server, where receive passes
 * the bytes, with the player from getPlayer, to the TileEntitySH at that position in that player's
 * world.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.tileentity.TileEntitySH;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;

/**
 * Data that a client writes for a tile entity, which the tile entity at the same place reads on
 * the server.
 */
public class MessageTileTrigger extends AbstractMessage<MessageTileTrigger>
{
    private int x;
    private int y;
    private int z;
    private ByteBuf data;

    public MessageTileTrigger()
    {
    }

    public MessageTileTrigger(TileEntity tile, ByteBuf data)
    {
        x = tile.field_145851_c;
        y = tile.field_145848_d;
        z = tile.field_145849_e;
        this.data = data;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        x = buf.readInt();
        y = buf.readInt();
        z = buf.readInt();
        // The int count that toBytes writes first marks where the payload ends, so a payload of 0
        // bytes reads back as an empty buffer.
        data = buf.readBytes(buf.readInt());
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(x);
        buf.writeInt(y);
        buf.writeInt(z);
        buf.writeInt(data.readableBytes());
        // This indexed form copies the readable bytes without moving data's reader index.
        buf.writeBytes(data, data.readerIndex(), data.readableBytes());
    }

    @Override
    public void receive()
    {
        EntityPlayer player = getPlayer();
        TileEntity tile = player.field_70170_p.func_147438_o(x, y, z);

        // A missing tile comes back as null and fails this test, as does any other tile type; the
        // bytes are then dropped.
        if (tile instanceof TileEntitySH)
        {
            ((TileEntitySH) tile).receive(player, data);
        }
    }
}
