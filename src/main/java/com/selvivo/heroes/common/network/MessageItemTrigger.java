package com.selvivo.heroes.common.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

/**
 * Data that a client writes for the item its player holds, which the item reads on the server.
 */
public class MessageItemTrigger extends AbstractMessage<MessageItemTrigger>
{
    private ByteBuf data;

    public MessageItemTrigger()
    {
    }

    public MessageItemTrigger(ByteBuf data)
    {
        this.data = data;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // Length first, then that many bytes, as toBytes writes them; the bytes are copied out of
        // the message buffer.
        data = buf.readBytes(buf.readInt());
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(data.readableBytes());
        // Writes the readable bytes without moving data's reader index.
        buf.writeBytes(data, data.readerIndex(), data.readableBytes());
    }

    @Override
    public void receive()
    {
        EntityPlayer player = getPlayer();
        // The data goes to whatever stack the player holds when the server handles this, which may
        // not be the stack the client wrote for.
        ItemStack stack = player.func_70694_bm();

        if (stack != null && stack.func_77973_b() instanceof IItemDataCallback)
        {
            ((IItemDataCallback) stack.func_77973_b()).receive(player, stack, data);
        }
    }

    /**
     * An item that takes data from its holder's client.
     */
    public interface IItemDataCallback
    {
        /**
         * Reads on the server what the sender's client wrote for the stack it holds.
         */
        void receive(EntityPlayer sender, ItemStack stack, ByteBuf buf);

        /**
         * Only forwards to sendDataToServer.
         */
        default void sendToServer(ItemStack stack, Consumer<ByteBuf> data)
        {
            sendDataToServer(stack, data);
        }

        /**
         * Sends what data writes for the held stack to the server; nothing for no stack.
         */
        static void sendDataToServer(ItemStack stack, Consumer<ByteBuf> data)
        {
            if (stack != null)
            {
                // A fresh, growable buffer for each call.
                ByteBuf buf = Unpooled.buffer();
                data.accept(buf);
                SHNetworkManager.wrapper.sendToServer(new MessageItemTrigger(buf));
            }
        }
    }
}
