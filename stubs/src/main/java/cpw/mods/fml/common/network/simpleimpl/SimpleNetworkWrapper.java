// Stand-in for Forge Mod Loader's SimpleNetworkWrapper: a channel of messages between the client and the server.
// The host runs both in one process with one connected player, so a sent message is written to a ByteBuf (its
// discriminator, then its toBytes) and queued; deliver() reads each queued one back into a new message (fromBytes)
// and hands it to its handler on the side it was sent to.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

public class SimpleNetworkWrapper
{
    /** The server end of the one connection: the connected player. */
    public static EntityPlayerMP connectedPlayer;
    private static final List<Object[]> QUEUE = new ArrayList<>();

    private final String name;
    private final Map<Integer, Class<? extends IMessage>> messages = new HashMap<>();
    private final Map<Class<? extends IMessage>, Integer> discriminators = new HashMap<>();
    private final Map<Integer, IMessageHandler> handlers = new HashMap<>();

    public SimpleNetworkWrapper(String channelName)
    {
        name = channelName;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int discriminator, Side side)
    {
        try
        {
            // The side is ignored here: one handler per discriminator serves both sides, and a
            // later one replaces it; FML keeps a handler per side.
            messages.put(discriminator, message);
            discriminators.put(message, discriminator);
            handlers.put(discriminator, handler.getConstructor().newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    private void send(IMessage message, Side to)
    {
        Integer discriminator = discriminators.get(message.getClass());

        if (discriminator == null)
        {
            throw new IllegalArgumentException("Message not registered on channel " + name + ": " + message.getClass().getName());
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);
        QUEUE.add(new Object[] { this, buf, to });
    }

    public void sendToServer(IMessage message)
    {
        send(message, Side.SERVER);
    }

    public void sendTo(IMessage message, EntityPlayerMP player)
    {
        if (player == connectedPlayer)
        {
            send(message, Side.CLIENT);
        }
    }

    public void sendToAll(IMessage message)
    {
        sendTo(message, connectedPlayer);
    }

    public void sendToDimension(IMessage message, int dimension)
    {
        if (connectedPlayer != null && connectedPlayer.field_71093_bK == dimension)
        {
            sendTo(message, connectedPlayer);
        }
    }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point)
    {
        if (connectedPlayer != null && connectedPlayer.field_71093_bK == point.dimension && connectedPlayer.func_70092_e(point.x, point.y, point.z) < point.range * point.range)
        {
            sendTo(message, connectedPlayer);
        }
    }

    /**
     * Delivers the queued messages bound for the side, in the order they were sent; a reply is sent back.
     */
    public static void deliver(Side side)
    {
        List<Object[]> list = new ArrayList<>();
        QUEUE.removeIf(t -> t[2] == side && list.add(t));

        for (Object[] packet : list)
        {
            SimpleNetworkWrapper channel = (SimpleNetworkWrapper) packet[0];
            ByteBuf buf = (ByteBuf) packet[1];
            int discriminator = buf.readByte();

            try
            {
                IMessage message = channel.messages.get(discriminator).getConstructor().newInstance();
                message.fromBytes(buf);
                MessageContext context = new MessageContext(side, side.isServer() ? new NetHandlerPlayServer(connectedPlayer) : null);
                IMessage reply = channel.handlers.get(discriminator).onMessage(message, context);

                if (reply != null)
                {
                    channel.send(reply, side.isServer() ? Side.CLIENT : Side.SERVER);
                }
            }
            catch (ReflectiveOperationException e)
            {
                throw new RuntimeException(e);
            }
        }
    }
}
