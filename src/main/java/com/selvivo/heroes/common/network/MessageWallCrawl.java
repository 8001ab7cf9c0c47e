package com.selvivo.heroes.common.network;

import com.selvivo.heroes.common.data.var.Vars;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * An entity starts or stops crawling on the side of a block (side 1 stops it). The server tells
 * the clients of the dimension (fromServer); a client tells the server of its own player, and the
 * server then tells the dimension.
 */
public class MessageWallCrawl extends AbstractMessage<MessageWallCrawl>
{
    private int id;
    private int side;
    private boolean fromServer;

    public MessageWallCrawl()
    {
    }

    public MessageWallCrawl(Entity entity, int side, boolean fromServer)
    {
        id = entity.func_145782_y();
        this.side = side;
        this.fromServer = fromServer;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        id = buf.readInt();
        // The side travels as one signed byte, so it must lie in -128 to 127.
        side = buf.readByte();
        fromServer = buf.readBoolean();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(id);
        buf.writeByte(side);
        buf.writeBoolean(fromServer);
    }

    @Override
    public void receive()
    {
        // On the server, the entity comes from getSender with the sent id, crawls, and the move is
        // sent on with fromServer set.
        if (context.side.isServer())
        {
            EntityLivingBase player = getSender(id);
            Vars.WALL_CRAWLING.get(player).setWallCrawling(player, side);
            // Goes to the whole dimension, the sender included.
            SHNetworkManager.wrapper.sendToDimension(new MessageWallCrawl(player, side, true), player.field_71093_bK);
        }
        else if (fromServer)
        {
            // A client acts only on messages marked fromServer, and only when it knows the entity.
            EntityLivingBase entity = getEntity(EntityLivingBase.class, id);

            if (entity != null)
            {
                Vars.WALL_CRAWLING.get(entity).setWallCrawling(entity, side);
            }
        }
    }
}
