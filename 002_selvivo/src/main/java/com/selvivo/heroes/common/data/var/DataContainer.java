/*
 * Holds one entity's SHData values, tracks which ones changed, and carries them to disk and across
 * the network. Callers mark values with sync or markDirty, and the next onUpdate runs the queued
 * tasks and then packs the marked values into one MessageData.Sync. That message goes to the
 * server from the client, or to the entity's dimension from the server. writeToNBT and readFromNBT
 * persist values keyed by each SHData's string form. toBytes and fromBytes write a full snapshot
 * laid out in SHData.REGISTRY order, so both ends need identical registries.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.data.IDataHolder;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.network.MessageData;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.util.SaveHelper;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Per-entity store of SHData values, with the vars awaiting sync and tasks deferred to the next
 * update.
 */
public class DataContainer implements Iterable<Entry<SHData, Object>>
{
    private final Map<SHData, Object> data = new HashMap<>();
    /**
     * Insertion-ordered, so a sync message lists vars in the order they were first marked, and a
     * var marked twice before an update is sent once.
     */
    private final Set<SHData> dirty = new LinkedHashSet<>();
    /**
     * Tasks added here run once, on the entity's next update that happens outside a hero pack
     * reload, and are then removed.
     */
    public final List<Runnable> executionQueue = new ArrayList<>();

    public DataContainer()
    {
    }

    /**
     * Returns null for entities that are neither IDataHolder nor players, so callers must check
     * the result.
     */
    public static DataContainer get(Entity entity)
    {
        if (entity instanceof IDataHolder)
        {
            return ((IDataHolder) entity).getData();
        }
        if (entity instanceof EntityPlayer)
        {
            return SHPlayerData.getData((EntityPlayer) entity).dataContainer;
        }
        return null;
    }

    public void onUpdate(Entity entity)
    {
        // While hero packs reload, both the queue and the dirty set are left intact and are
        // handled on the first update after the reload.
        if (!HeroPackLoader.isReloading())
        {
            executionQueue.forEach(Runnable::run);
            executionQueue.clear();

            if (!dirty.isEmpty())
            {
                Map<SHData, Object> map = new LinkedHashMap<>();

                // Vars that have no stored value or are not registered are dropped here; because
                // dirty is cleared right after, they are not retried.
                dirty.stream().filter(data::containsKey).filter(SHData::isRegistered).forEach((t) -> map.put(t, data.get(t)));
                dirty.clear();

                if (!map.isEmpty())
                {
                    // On the client world, changes go to the server; on the server, they go to
                    // every player in the entity's dimension.
                    if (entity.field_70170_p.field_72995_K)
                    {
                        SHNetworkManager.wrapper.sendToServer(new MessageData.Sync(entity, map));
                    }
                    else
                    {
                        SHNetworkManager.wrapper.sendToDimension(new MessageData.Sync(entity, map), entity.field_71093_bK);
                    }
                }
            }
        }
    }

    public <T> void put(SHData<T> type, T value)
    {
        data.put(type, value);
    }

    /**
     * A stored value wins. Otherwise, a default that cannot be compared for equality is stored
     * first, so later calls return the same instance and changes to it are kept and included in
     * toBytes. A comparable default is returned without being stored.
     */
    public <T> T get(SHData<T> type)
    {
        if (data.containsKey(type))
        {
            return (T) data.get(type);
        }
        if (!type.defaultValue.canEqual())
        {
            put(type, type.getDefault());
            return (T) data.get(type);
        }
        return type.getDefault();
    }

    public void markDirty(SHData type)
    {
        dirty.add(type);
    }

    /**
     * Only marks the var; the send happens in the next onUpdate. A false result means the current
     * side lacks permission or legalUpdate rejected the change.
     */
    public boolean sync(Entity entity, SHData data)
    {
        if (data.hasPerms(entity.field_70170_p.field_72995_K ? Side.CLIENT : Side.SERVER) && data.legalUpdate(entity))
        {
            markDirty(data);
            return true;
        }
        return false;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        NBTTagCompound array = new NBTTagCompound();

        for (Entry<SHData, Object> e : data.entrySet())
        {
            if (e.getKey().shouldSaveNBT())
            {
                // Values for which SaveHelper returns null are not saved.
                NBTBase nbtbase = SaveHelper.writeToNBT(e.getValue());

                if (nbtbase != null)
                {
                    array.func_74782_a(e.getKey().toString(), nbtbase);
                }
            }
        }

        nbt.func_74782_a("Array", array);
        return nbt;
    }

    public void readFromNBT(NBTTagCompound nbt)
    {
        NBTTagCompound array = nbt.func_74775_l("Array");

        // Iterates the registry rather than the tag, so saved keys with no registered type are
        // ignored, and types absent from the tag keep whatever this container already holds.
        for (SHData type : SHData.REGISTRY)
        {
            if (type.shouldSaveNBT())
            {
                NBTBase tag = array.func_74781_a(type.toString());

                if (tag != null)
                {
                    put(type, SaveHelper.readFromNBT(tag, type.typeClass));
                }
            }
        }
    }

    public void toBytes(ByteBuf buf)
    {
        toBytes(buf, data);
    }

    public void fromBytes(ByteBuf buf)
    {
        fromBytes(buf, data);
    }

    public static void toBytes(ByteBuf buf, Map<SHData, Object> data)
    {
        // Header that fromBytes checks against its own registry; any mismatch makes the reader
        // throw.
        buf.writeShort(SHData.REGISTRY.func_148742_b().size());

        for (SHData type : SHData.REGISTRY)
        {
            if (type.shouldSyncBytes())
            {
                boolean send = true;

                // Comparable types are sent only when they differ from the default, and an absent
                // value counts as the default: a stored value equal to the default writes a false
                // flag and no payload. Other types are sent whenever a value is stored.
                if (type.defaultValue.canEqual())
                {
                    Object defaultObj = type.getDefault();
                    Object stored = data.getOrDefault(type, defaultObj);

                    send = !Objects.equal(defaultObj, stored);
                }
                else
                {
                    send = data.containsKey(type);
                }

                buf.writeBoolean(send);

                if (send)
                {
                    SaveHelper.toBytes(buf, data.get(type));
                }
            }
        }
    }

    public static void fromBytes(ByteBuf buf, Map<SHData, Object> data)
    {
        int size = buf.readUnsignedShort();

        if (size != SHData.REGISTRY.func_148742_b().size())
        {
            throw new RuntimeException(String.format("Incompatible data registries - this is really bad! Received %s, expected: %s", size, SHData.REGISTRY.func_148742_b().size()));
        }
        for (SHData type : SHData.REGISTRY)
        {
            // Flags and payloads are consumed by position, so the registry order and the
            // shouldSyncBytes checks must match toBytes exactly. Vars with a false flag keep their
            // existing entry in the target map.
            if (type.shouldSyncBytes() && buf.readBoolean())
            {
                data.put(type, SaveHelper.fromBytes(buf, type.typeClass));
            }
        }
    }

    /**
     * Returns a copy, so later puts are not seen by the caller; Guava's copyOf throws if any
     * stored value is null.
     */
    public ImmutableMap<SHData, Object> getData()
    {
        return ImmutableMap.copyOf(data);
    }

    @Override
    public Iterator<Entry<SHData, Object>> iterator()
    {
        // Live view of the backing map, so removing through this iterator removes the stored
        // value.
        return data.entrySet().iterator();
    }
}
