package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

/**
 * A message that handles itself: the channel calls receive() on the received message, with its
 * context set, on the side it was sent to.
 */
public abstract class AbstractMessage<T extends AbstractMessage> implements IMessage, IMessageHandler<T, IMessage>
{
    protected MessageContext context;

    public abstract void receive();

    @Override
    public IMessage onMessage(T message, MessageContext ctx)
    {
        // The context is set on the received instance before receive(), which reads it through
        // getPlayer and the other helpers.
        message.context = ctx;
        message.receive();
        // No reply message is sent.
        return null;
    }

    /**
     * The player on this side: the sender on the server, the client's own player on the client.
     */
    protected EntityPlayer getPlayer()
    {
        // Only on the server does the handler name the sender.
        return context.side.isServer() ? context.getServerHandler().field_147369_b : FiskHeroes.proxy.getPlayer();
    }

    protected World getWorld()
    {
        return context.side.isServer() ? context.getServerHandler().field_147369_b.field_70170_p : Minecraft.func_71410_x().field_71441_e;
    }

    protected <E extends Entity> E getEntity(Class<E> type, int id)
    {
        World world = getWorld();
        // A null world, an unknown id or an entity of another type gives null.
        Entity entity = world != null ? world.func_73045_a(id) : null;
        return type.isInstance(entity) ? type.cast(entity) : null;
    }

    protected EntityPlayer getPlayer(int id)
    {
        return getEntity(EntityPlayer.class, id);
    }

    /**
     * The player that the message speaks for: on the server only the sender may be, on the client
     * the player with the id.
     */
    protected EntityPlayer getSender(int id)
    {
        // On the server the id is not consulted.
        return context.side.isServer() ? context.getServerHandler().field_147369_b : getPlayer(id);
    }
}
