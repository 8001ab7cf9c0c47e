/*
 * Carries a player's fabricator progress between client and server as four messages that handle
 * themselves. A client's Request, and its Unlock once the server has applied it, are both answered
 * with a Sync that holds the whole FabricatorData as an NBT tag, which the client reads over its
 * own copy. Complete goes from the server to a client and fills one condition's progress up to its
 * minimum. Each receive() acts on getPlayer(), which is the sender on the server and the local
 * player on the client.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.fabricator.Condition;
import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRegistry;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.IProgressMeter;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The suit fabricator's messages: a client asks for its player's progress (Request) and the
 * server sends it (Sync); a client unlocks a node (Unlock); the server tells a player it has met
 * a node's condition (Complete).
 */
public class MessageFabricator
{
    /**
     * Carries no payload: the server needs only the sender, so both byte methods are empty.
     */
    public static class Request extends AbstractMessage<Request>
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
            EntityPlayer player = getPlayer();
            // The cast to EntityPlayerMP needs this to run on the server, where getPlayer() is the
            // connection's player.
            SHNetworkManager.wrapper.sendTo(new Sync(FabricatorData.get(player)), (EntityPlayerMP) player);
        }
    }

    /**
     * The player's progress; the screen that waits for it is told that it has come.
     */
    public static class Sync extends AbstractMessage<Sync>
    {
        private NBTTagCompound data;

        /**
         * The channel builds a received message with this constructor before fromBytes fills it.
         */
        public Sync()
        {
        }

        public Sync(FabricatorData data)
        {
            // The progress is written to a tag when the message is built, not when it is sent.
            this.data = data.writeToNBT(new NBTTagCompound());
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            data = ByteBufUtils.readTag(buf);
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            ByteBufUtils.writeTag(buf, data);
        }

        @Override
        public void receive()
        {
            // Reads the server's tag over the local copy, then, if the open screen is a progress
            // meter, tells it the data has come.
            FabricatorData.get(getPlayer()).readFromNBT(data);

            if (Minecraft.func_71410_x().field_71462_r instanceof IProgressMeter)
            {
                ((IProgressMeter) Minecraft.func_71410_x().field_71462_r).func_146509_g();
            }
        }
    }

    /**
     * The server unlocks the node for its sender if the sender can unlock it, and sends the
     * sender its progress as it then is.
     */
    public static class Unlock extends AbstractMessage<Unlock>
    {
        private String name;

        public Unlock()
        {
        }

        public Unlock(FabricatorData.NodeEntry entry)
        {
            name = entry.name;
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            name = ByteBufUtils.readUTF8String(buf);
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            ByteBufUtils.writeUTF8String(buf, name);
        }

        @Override
        public void receive()
        {
            EntityPlayer player = getPlayer();
            // An unknown node name changes nothing, but the Sync below is still sent, so the
            // client's copy matches the server's whether or not the unlock went through.
            FabricatorNode node = FabricatorRegistry.map().get(name);

            if (node != null)
            {
                FabricatorData.NodeEntry entry = node.get(player);

                // The server checks canUnlock itself, so an Unlock for a node the player can't
                // unlock yet leaves its progress as it was.
                if (entry.canUnlock(player))
                {
                    entry.unlock(player);
                }
            }
            SHNetworkManager.wrapper.sendTo(new Sync(FabricatorData.get(player)), (EntityPlayerMP) player);
        }
    }

    /**
     * The client counts the condition of the node as met, and shows it.
     */
    public static class Complete extends AbstractMessage<Complete>
    {
        private String node;
        private String condition;

        public Complete()
        {
        }

        public Complete(FabricatorNode node, Condition condition)
        {
            this.node = node.getName();
            this.condition = condition.key;
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            node = ByteBufUtils.readUTF8String(buf);
            condition = ByteBufUtils.readUTF8String(buf);
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            ByteBufUtils.writeUTF8String(buf, node);
            ByteBufUtils.writeUTF8String(buf, condition);
        }

        @Override
        public void receive()
        {
            // An unknown node name, or a condition key the node doesn't have, does nothing.
            FabricatorNode n = FabricatorRegistry.map().get(node);

            if (n != null)
            {
                for (Condition c : n.conditions)
                {
                    if (c.key.equals(condition))
                    {
                        FabricatorData.NodeEntry entry = n.get(getPlayer());
                        // Adds just enough to reach minSuccessCount and never a negative amount:
                        // with a minimum of 5 and progress 3 it adds 2, and with progress 7 it
                        // adds 0.
                        entry.addProgress(c, Math.max(c.minSuccessCount - entry.getProgress(c), 0));
                        // The proxy is told for every matching condition, even when its progress
                        // was already at the minimum.
                        FiskHeroes.proxy.onObjectiveMet(n, c);
                    }
                }
            }
        }
    }
}
