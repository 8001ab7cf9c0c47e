/*
 * Keeps per-trigger sound ranges and routes each triggered event either to local playback through
 * dispatch or over the network as a MessageSoundDispatch. load turns trigger names into
 * SoundTrigger keys. Ranges are filled later, in a postInit task, by combining the ranges of each
 * trigger's sound paths. Per-profile overrides are kept apart from the base data and chosen by the
 * entity's HeroIteration sound profile. dispatch is empty in this class, so local playback comes
 * only from subclasses that override it.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.JsonHelper;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.network.MessageSoundDispatch;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.PackSounds;
import com.selvivo.heroes.pack.SoundRange;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ResourceLocation;

public class SoundDispatcher
{
    public static final SoundDispatcher EMPTY = new SoundDispatcher.Empty();

    protected final Map<String, SoundData> dataOverrides = new HashMap<>();
    private final SoundData data = new SoundData();
    /**
     * Only base triggers are recorded here; addTriggerOverride never adds to this set, so
     * hasTrigger ignores triggers that exist only in an override.
     */
    private final Set<SoundTrigger> triggers = EnumSet.noneOf(SoundTrigger.class);

    public SoundDispatcher load(Map<String, Set<String>> map)
    {
        for (Map.Entry<String, Set<String>> e : map.entrySet())
        {
            SoundTrigger trigger;

            try
            {
                // valueOf needs an exact constant name. An unknown name is warned about and
                // skipped, so it does not stop loading.
                trigger = SoundTrigger.valueOf(e.getKey());
            }
            catch (IllegalArgumentException e1)
            {
                HeroPackEngine.warnWithPath("Unknown sound event trigger '{}'", e.getKey());
                continue;
            }

            addTrigger(trigger, e.getValue());
        }
        return this;
    }

    public void addTriggerOverride(String key, SoundTrigger trigger, Set<String> paths)
    {
        SoundData data = dataOverrides.computeIfAbsent(key, k -> new SoundData());
        populateData(data, trigger, paths);
    }

    protected void addTrigger(SoundTrigger trigger, Set<String> paths)
    {
        triggers.add(trigger);
        populateData(data, trigger, paths);
    }

    private void populateData(SoundData data, SoundTrigger trigger, Set<String> paths)
    {
        // Resolution is deferred to a task given to HeroPackLoader.postInit; until that task has
        // run, getSyncRange returns DEFAULT for this trigger.
        HeroPackLoader.INSTANCE.postInit(() -> {
            Map<String, SoundRange> map = data.getRangeMap(trigger);

            if (paths.isEmpty())
            {
                data.syncRange.put(trigger, SoundRange.ZERO);
                return;
            }

            SoundRange range = null;

            for (String path : paths)
            {
                ResourceLocation location = new ResourceLocation(path);
                PackSounds sounds = HeroPackLoader.INSTANCE.getSounds(location.func_110624_b());
                SoundRange r;

                if (sounds != null && (r = sounds.range.get(location)) != null)
                {
                    // Ranges combine with add. With path a (known range A) and path b (not found),
                    // the total is DEFAULT.add(A), and only a is stored in the per-path map.
                    range = range == null ? r : r.add(range);
                    map.put(path, r);
                }
                else
                {
                    range = range == null ? SoundRange.DEFAULT : SoundRange.DEFAULT.add(range);
                }
            }

            if (range != null)
            {
                data.syncRange.put(trigger, range);
            }
        });
    }

    public boolean hasTrigger(SoundTrigger trigger)
    {
        return triggers.contains(trigger);
    }

    protected void dispatch(Entity entity, SoundTrigger trigger)
    {
    }

    public void dispatchAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target, boolean client)
    {
        // This branch is the local-playback side, since broadcastAtEntity sends to the server from
        // it. Unlike the other branch, it does not check hasTrigger.
        if (entity.field_70170_p.field_72995_K)
        {
            SoundRange syncRange = getData(entity).getSyncRange(trigger);

            if (syncRange.distance <= 0.0F)
            {
                return;
            }
            // The entity's own client player plays the sound when shouldSendToClient allows it;
            // any other entity plays it when shouldSendToOthers allows it.
            if (FiskHeroes.proxy.isClientPlayer(entity) ? syncRange.shouldSendToClient() : syncRange.shouldSendToOthers())
            {
                dispatch(entity, trigger);
            }
        }
        else if (hasTrigger(trigger))
        {
            SoundRange syncRange = getData(entity).getSyncRange(trigger);

            if (syncRange.distance <= 0.0F)
            {
                return;
            }

            // client stays true only if the caller asked for it and the range permits it, and that
            // result steers the choice of recipients below.
            MessageSoundDispatch message = new MessageSoundDispatch(entity, trigger, target, client &= syncRange.shouldSendToClient());

            // A client-only message goes only to the entity itself, and only if it is a player.
            // Every other case reaches the whole dimension or everyone near the entity.
            if (client && !syncRange.shouldSendToOthers())
            {
                if (entity instanceof EntityPlayerMP)
                {
                    SHNetworkManager.wrapper.sendTo(message, (EntityPlayerMP) entity);
                }
            }
            else if (syncRange.shouldIgnoreRange())
            {
                SHNetworkManager.wrapper.sendToDimension(message, entity.field_71093_bK);
            }
            else
            {
                // The radius scales with the entity: distance 16 at scale 2 reaches recipients
                // within 32.
                SHNetworkManager.wrapper.sendToAllAround(message, new NetworkRegistry.TargetPoint(entity.field_71093_bK, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, syncRange.distance * Vars.SCALE.get(entity)));
            }
        }
    }

    public void broadcastAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target)
    {
        // Runs only on the local side and only for base triggers. It plays the sound locally
        // and/or asks the server to relay it, passing false as the client flag.
        if (entity.field_70170_p.field_72995_K && hasTrigger(trigger))
        {
            SoundRange syncRange = getData(entity).getSyncRange(trigger);

            if (syncRange.distance <= 0.0F)
            {
                return;
            }
            if (syncRange.shouldSendToClient())
            {
                dispatch(entity, trigger);
            }
            if (syncRange.shouldSendToOthers())
            {
                SHNetworkManager.wrapper.sendToServer(new MessageSoundDispatch(entity, trigger, target, false));
            }
        }
    }

    protected SoundData getData(Entity entity)
    {
        HeroIteration iter = HeroTracker.iter(entity);
        // A profile with no override entry falls back to the base data, as does an entity with no
        // tracked iteration or no profile.
        return iter != null && iter.soundProfile != null ? dataOverrides.getOrDefault(iter.soundProfile, data) : data;
    }

    /**
     * An object maps trigger names to sets of sound paths, and entries for which readStringSet
     * returns null are skipped. Any other value yields EMPTY.
     */
    public static SoundDispatcher read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            Map<String, Set<String>> map = new HashMap<>();
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();
                    Set<String> set = JsonHelper.readStringSet(in, true);

                    if (set != null)
                    {
                        map.put(name, set);
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
            return FiskHeroes.proxy.createSoundDispatcher(map);
        }

        in.skipValue();
        return EMPTY;
    }

    protected static class SoundData
    {
        protected final Map<SoundTrigger, Map<String, SoundRange>> soundRange = new EnumMap<>(SoundTrigger.class);
        /**
         * For each trigger, soundRange holds each known path's own range, and syncRange holds the
         * combined range used to decide whether and how far to send.
         */
        protected final Map<SoundTrigger, SoundRange> syncRange = new EnumMap<>(SoundTrigger.class);

        protected Map<String, SoundRange> getRangeMap(SoundTrigger trigger)
        {
            return soundRange.computeIfAbsent(trigger, k -> new HashMap<>());
        }

        protected SoundRange getSyncRange(SoundTrigger trigger)
        {
            return syncRange.getOrDefault(trigger, SoundRange.DEFAULT);
        }
    }

    /**
     * Ignores loading and every dispatch call and reports no triggers, so nothing is sent or
     * played through it.
     */
    private static class Empty extends SoundDispatcher
    {
        @Override
        public SoundDispatcher load(Map<String, Set<String>> map)
        {
            return this;
        }

        @Override
        protected void addTrigger(SoundTrigger trigger, Set<String> paths)
        {
        }

        @Override
        public boolean hasTrigger(SoundTrigger trigger)
        {
            return false;
        }

        @Override
        public void dispatch(Entity entity, SoundTrigger trigger)
        {
        }

        @Override
        public void dispatchAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target, boolean client)
        {
        }

        @Override
        public void broadcastAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target)
        {
        }
    }
}
