package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.entity.projectile.EntityWebRope;

import io.netty.buffer.ByteBuf;

/**
 * Tells the server that the client's player rappelled along its web rope by a step of the wheel,
 * so that the server's copy of the rope does the same.
 */
public class MessageWebRappel extends AbstractMessage<MessageWebRappel>
{
    private int ropeId;
    private int scroll;

    public MessageWebRappel()
    {
    }

    public MessageWebRappel(int ropeId, int scroll)
    {
        this.ropeId = ropeId;
        this.scroll = scroll;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        ropeId = buf.readInt();
        scroll = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(ropeId);
        buf.writeByte(scroll);
    }

    @Override
    public void receive()
    {
        EntityWebRope rope = getEntity(EntityWebRope.class, ropeId);

        if (rope != null && rope.getShooter() == getPlayer())
        {
            rope.rappel(scroll);
        }
    }
}
