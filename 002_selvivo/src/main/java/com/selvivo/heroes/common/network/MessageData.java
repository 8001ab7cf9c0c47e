/*
 * Network messages carrying SHData values for one entity, addressed on the wire by its entity id.
 * fromBytes parses the value section at once, or keeps the raw buffer while HeroPackLoader reports
 * a reload. receive then finds the entity, checks canReceive, and either processes the values or
 * queues decoding and processing on the entity's DataContainer. Sync sends chosen values with
 * permission checks and a server relay, and Broadcast copies a container's full data.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.data.var.DataContainer;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.util.SaveHelper;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;

/**
 * Base for messages carrying SHData values for one entity, addressed by entity id. Subclasses
 * write and read the value section after the id.
 */
public abstract class MessageData<T extends MessageData<T>> extends AbstractMessage<T>
{
    private int id;
    protected Map<SHData, Object> data;
    /**
     * Raw value section kept when a pack reload was in progress during fromBytes. While it is set,
     * data stays unset, and receive decodes from it later on the container's execution queue.
     */
    private ByteBuf failedData;

    private MessageData()
    {
    }

    private MessageData(Entity entity, Map<SHData, Object> map)
    {
        id = entity.func_145782_y();
        data = map;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        id = buf.readInt();

        if (HeroPackLoader.isReloading())
        {
            failedData = buf;
        }
        else
        {
            data = readData(buf);
        }
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // Only the id is written here. Subclasses append their value section after it for readData
        // to parse.
        buf.writeInt(id);
    }

    protected abstract Map<SHData, Object> readData(ByteBuf buf);

    @Override
    public void receive()
    {
        Entity entity = getEntity(Entity.class, id);

        // An unknown entity ends handling. A deferred buffer is also dropped when the entity has
        // no DataContainer.
        if (entity != null)
        {
            if (!canReceive(entity))
            {
                return;
            }
            if (failedData != null)
            {
                DataContainer c = DataContainer.get(entity);

                if (c != null)
                {
                    c.executionQueue.add(() -> process(entity, readData(failedData)));
                }
            }
            else
            {
                process(entity, data);
            }
        }
    }

    protected boolean canReceive(Entity entity)
    {
        return true;
    }

    protected abstract void process(Entity entity, Map<SHData, Object> data);

    public static class Sync extends MessageData<Sync>
    {
        private Side fromSide;

        public Sync()
        {
        }

        private Sync(Entity entity, Map<SHData, Object> map, Side from)
        {
            super(entity, map);
            fromSide = from;
        }

        public Sync(Entity entity, Map<SHData, Object> map)
        {
            this(entity, map, entity.field_70170_p.field_72995_K ? Side.CLIENT : Side.SERVER);
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            // The side byte comes before the id, mirroring toBytes. Masking with 1 keeps the index
            // at 0 or 1.
            fromSide = Side.values()[buf.readByte() & 1];
            super.fromBytes(buf);
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            buf.writeByte(fromSide.ordinal());
            super.toBytes(buf);

            // The layout is a short entry count, then pairs of a short registry id and a
            // SaveHelper-encoded value. readData reads the shorts back as unsigned values.
            buf.writeShort(data.size());
            for (Map.Entry<SHData, Object> e : data.entrySet())
            {
                int id = SHData.REGISTRY.getIDForObject(e.getKey());

                if (id < 0)
                {
                    throw new IllegalStateException("Unknown data variable missing id: " + e.getKey().getRegistryName());
                }
                buf.writeShort(id);
                SaveHelper.toBytes(buf, e.getValue());
            }
        }

        @Override
        protected Map<SHData, Object> readData(ByteBuf buf)
        {
            // LinkedHashMap keeps wire order, so process applies values in the order the sender
            // wrote them.
            Map<SHData, Object> data = new LinkedHashMap<>();

            for (int l = buf.readUnsignedShort(), i = 0; i < l; i++)
            {
                int id = buf.readUnsignedShort();
                SHData type = SHData.REGISTRY.getObjectById(id);

                if (type == null)
                {
                    throw new IllegalStateException("Unknown data variable with id " + id);
                }
                data.put(type, SaveHelper.fromBytes(buf, type.getTypeClass()));
            }
            return data;
        }

        /**
         * Rejects only when all three hold: this end is a client, the message came from a client,
         * and the entity is this client's own player.
         */
        @Override
        protected boolean canReceive(Entity entity)
        {
            // Prevent the client from receiving sync packets from itself
            return !context.side.isClient() || !fromSide.isClient() || !FiskHeroes.proxy.isClientPlayer(entity);
        }

        @Override
        protected void process(Entity entity, Map<SHData, Object> data)
        {
            Map<SHData, Object> map = new LinkedHashMap<>();
            // The sender is taken to be the opposite side, so a server treats the values as coming
            // from a client.
            Side senderSide = context.side.isClient() ? Side.SERVER : Side.CLIENT;

            for (Map.Entry<SHData, Object> e : data.entrySet())
            {
                if (!e.getKey().hasPerms(senderSide))
                {
                    FiskHeroes.LOGGER.warn("Player {} tried to set {} to {} on illegal side {}!", entity.func_70005_c_(), e.getKey(), e.getValue(), senderSide);
                }
                else
                {
                    e.getKey().set(entity, e.getValue());

                    // On the server, applied entries that the server side may also set are relayed
                    // to the entity's whole dimension with the original fromSide. A client that
                    // receives a relayed change to its own player therefore rejects it in
                    // canReceive.
                    if (context.side.isServer() && e.getKey().hasPerms(Side.SERVER))
                    {
                        map.put(e.getKey(), e.getValue());
                    }
                }
            }
            if (context.side.isServer() && !map.isEmpty())
            {
                SHNetworkManager.wrapper.sendToDimension(new Sync(entity, map, fromSide), entity.field_71093_bK);
            }
        }
    }

    public static class Broadcast extends MessageData<Broadcast>
    {
        public Broadcast()
        {
        }

        public Broadcast(Entity entity)
        {
            // getData is called directly on the result of DataContainer.get, so the entity needs a
            // container.
            super(entity, DataContainer.get(entity).getData());
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            super.toBytes(buf);
            DataContainer.toBytes(buf, data);
        }

        @Override
        protected Map<SHData, Object> readData(ByteBuf buf)
        {
            Map<SHData, Object> map = new HashMap<>();
            DataContainer.fromBytes(buf, map);
            return map;
        }

        @Override
        protected void process(Entity entity, Map<SHData, Object> data)
        {
            DataContainer c = DataContainer.get(entity);

            if (c != null)
            {
                // Values go into the container through put, not SHData.set. Nothing happens if the
                // entity has no container.
                data.forEach(c::put);
            }
        }
    }
}
