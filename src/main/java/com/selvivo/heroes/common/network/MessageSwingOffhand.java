package com.selvivo.heroes.common.network;

import com.selvivo.heroes.util.SHHelper;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Tells the server that the client's player swung its off hand, so that its copy swings too.
 */
public class MessageSwingOffhand extends AbstractMessage<MessageSwingOffhand>
{
    private int id;

    public MessageSwingOffhand()
    {
    }

    public MessageSwingOffhand(EntityPlayer player)
    {
        // The id of the client's own player.
        id = player.func_145782_y();
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        id = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(id);
    }

    @Override
    public void receive()
    {
        // Nothing swings when getSender gives no player for the id.
        EntityPlayer player = getSender(id);

        if (player != null)
        {
            SHHelper.swingOffhandItem(player);
        }
    }
}
