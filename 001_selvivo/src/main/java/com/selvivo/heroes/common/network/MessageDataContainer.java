/*
 * Carries a batch of SHData values for one entity between client and server and applies them on
 * arrival. The payload is the entity id, then pairs of a registry short id and a value encoded
 * through SaveHelper. There is no count, so decoding runs until the buffer is empty. If
 * HeroPackLoader reports a reload during decoding, the raw buffer is kept and parsing is queued on
 * the target's DataContainer executionQueue instead of running in receive. process checks each
 * entry against the permissions of the side that sent it and applies it. On the server it also
 * rebroadcasts the server-permitted entries to the player's dimension.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.util.SaveHelper;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import net.minecraft.entity.player.EntityPlayer;

public class MessageDataContainer extends AbstractMessage<MessageDataContainer>
{
    private int id;
    private Map<SHData, Object> data;
    /**
     * Set only when decoding was deferred; receive checks it first and parses it later in place of
     * data.
     */
    private ByteBuf failedData;

    public MessageDataContainer()
    {
    }

    public MessageDataContainer(EntityPlayer player, Map<SHData, Object> data)
    {
        id = player.func_145782_y();
        this.data = data;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        id = buf.readInt();

        // While hero packs are reloading, keep the raw buffer and decode it later
        if (HeroPackLoader.isReloading())
        {
            failedData = buf;
        }
        else
        {
            data = readData(buf);
        }
    }

    private Map<SHData, Object> readData(ByteBuf buf)
    {
        Map<SHData, Object> data = new LinkedHashMap<>();

        // The loop ends only when nothing is left to read, so these pairs must be the last bytes
        // of the message. toBytes keeps this by writing them after the id with nothing following.
        while (buf.isReadable())
        {
            SHData type = (SHData) SHData.REGISTRY.getObjectById(buf.readShort());
            data.put(type, SaveHelper.fromBytes(buf, type.getTypeClass()));
        }
        return data;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(id);

        for (Entry<SHData, Object> e : data.entrySet())
        {
            buf.writeShort(SHData.REGISTRY.getIDForObject(e.getKey()));
            SaveHelper.toBytes(buf, e.getValue());
        }
    }

    @Override
    public void receive()
    {
        final EntityPlayer player = getSender(id);

        if (player != null)
        {
            DataContainer c = DataContainer.get(player);
            
            if (failedData != null)
            {
                c.executionQueue.add(() -> process(player, c, readData(failedData)));
            }
            else
            {
                process(player, c, data);
            }
        }
    }
    
    private void process(final EntityPlayer player, DataContainer c, Map<SHData, Object> data)
    {
        Map<SHData, Object> map = new LinkedHashMap<>();
        // The sender is the opposite side, so a message handled on the server is checked against
        // Side.CLIENT, and one handled on a client is checked against Side.SERVER.
        Side senderSide = context.side.isClient() ? Side.SERVER : Side.CLIENT;
        
        for (Entry<SHData, Object> e : data.entrySet())
        {
            if (!e.getKey().hasPerms(senderSide))
            {
                FiskHeroes.LOGGER.warn("Player {} tried to set {} to {} on illegal side {}!", player.func_70005_c_(), e.getKey(), e.getValue(), senderSide);
                continue;
            }
            e.getKey().set(player, e.getValue());

            // Only on the server are entries collected for the rebroadcast below, and only those
            // the server itself may set.
            if (context.side.isServer() && e.getKey().hasPerms(Side.SERVER))
            {
                map.put(e.getKey(), e.getValue());
            }
        }
        
        if (context.side.isServer() && !map.isEmpty())
        {
            SHNetworkManager.wrapper.sendToDimension(new MessageDataContainer(player, map), player.field_71093_bK);
        }
    }
}
