/*
 * Keeps the animation entries active on one entity, oldest first, with the last-added entry marked
 * as top. update ticks every entry, drops those that report done, then appends entries queued
 * during that pass; add and queue ignore an animation already present among the active entries.
 * NBT saves only the last entry and its next chain, while the byte form carries every entry.
 */
package com.selvivo.heroes.client.json.animation;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.util.SaveHelper;

import io.netty.buffer.ByteBuf;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

public class AnimationState implements Iterable<AnimationEntry>, SaveHelper.ISerializableObject<AnimationState>
{
    private LinkedList<AnimationEntry> entries = new LinkedList<AnimationEntry>();
    /**
     * Entries finishing inside update call queue while entries is being iterated by removeIf, so
     * they wait here, join entries after the pass and are first updated on the next call.
     */
    private LinkedList<AnimationEntry> queue = new LinkedList<AnimationEntry>();

    public void update(Entity entity)
    {
        entries.removeIf(e -> e.update(entity));
        entries.addAll(queue);
        queue.clear();
    }

    public boolean removeIf(Predicate<AnimationEntry> p)
    {
        return entries.removeIf(p);
    }

    public boolean contains(Animation anim)
    {
        return entries.stream().anyMatch(e -> e.anim == anim);
    }

    public boolean isEmpty()
    {
        return entries.isEmpty();
    }

    public AnimationEntry getLast()
    {
        return entries.isEmpty() ? null : entries.getLast();
    }

    public void add(Animation anim, int maxTicks, AnimationEntry next)
    {
        add(new AnimationEntry(anim, maxTicks, next));
    }

    public void add(Animation anim, int maxTicks)
    {
        add(new AnimationEntry(anim, maxTicks));
    }

    public void add(AnimationEntry e)
    {
        // The duplicate check looks only at entries, so a rejected entry gets no state and is
        // never marked top.
        if (!contains(e.anim))
        {
            // Clearing the flags of active entries makes this entry the top one, so older entries
            // no longer queue their next when they finish.
            entries.forEach(o -> o.isTop = false);
            entries.add(e);
            e.isTop = true;
            e.state = this;
        }
    }

    public void queue(AnimationEntry e)
    {
        if (!contains(e.anim))
        {
            entries.forEach(o -> o.isTop = false);
            // A queued entry also takes top over entries still waiting in the queue.
            queue.forEach(o -> o.isTop = false);
            queue.add(e);
            e.isTop = true;
            e.state = this;
        }
    }

    public AnimationEntry get(Animation anim)
    {
        return entries.stream().filter(e -> e.anim == anim).findFirst().orElse(null);
    }

    @Override
    public Iterator<AnimationEntry> iterator()
    {
        return entries.iterator();
    }

    @Override
    public NBTBase writeToNBT()
    {
        return AnimationEntry.writeToNBT(getLast());
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        // The count takes one byte and is read back by Adapter.fromBytes as a value from 0 to 255.
        buf.writeByte(entries.size() & 255);

        for (int i = 0; i < entries.size(); ++i)
        {
            AnimationEntry.toBytes(entries.get(i), buf);
        }
    }

    public static class Adapter implements SaveHelper.ISaveAdapter<AnimationState>
    {
        @Override
        public AnimationState readFromNBT(NBTBase tag)
        {
            AnimationState state = new AnimationState();

            if (tag instanceof NBTTagCompound)
            {
                AnimationEntry e = AnimationEntry.readFromNBT((NBTTagCompound) tag);

                if (e != null)
                {
                    state.entries.add(e);
                    e.isTop = true;
                    e.state = state;
                }
            }

            return state;
        }

        @Override
        public AnimationState fromBytes(ByteBuf buf)
        {
            AnimationState state = new AnimationState();
            int i = buf.readByte() & 255;

            for (int j = 0; j < i; ++j)
            {
                AnimationEntry e = AnimationEntry.fromBytes(buf);

                if (e != null)
                {
                    state.entries.add(e);
                    e.state = state;

                    // Only the entry at the last index becomes top, as with add; if that one
                    // decoded to null, no entry is marked top.
                    if (j == i - 1)
                    {
                        e.isTop = true;
                    }
                }
            }

            return state;
        }
    }

    public static SHData.IDataFactory<AnimationState> factory()
    {
        return SHData.IDataFactory.create(AnimationState::new, false);
    }
}
