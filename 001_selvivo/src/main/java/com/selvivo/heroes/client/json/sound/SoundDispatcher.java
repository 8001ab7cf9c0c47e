/*
 * Maps sound triggers to sound paths read from JSON and sends trigger events for an entity. read
 * parses the JSON object into names and path sets and hands them to the proxy. load turns each
 * name into a SoundTrigger. addTrigger records the trigger at once but defers range lookup to the
 * pack loader's postInit. dispatchAtEntity either calls dispatch locally or sends a
 * MessageSoundDispatch sized by the trigger's combined range, while broadcastAtEntity calls
 * dispatch and also sends the message to the server. EMPTY is a shared instance whose overrides
 * ignore every call.
 */
package com.selvivo.heroes.client.json.sound;

import com.selvivo.heroes.FiskHeroes;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class SoundDispatcher
{
    public static final SoundDispatcher EMPTY = new Empty();

    /**
     * Per trigger, the range distance of each sound path, filled during postInit.
     */
    private final Map<SoundTrigger, Map<String, Float>> soundRange = new HashMap<>();
    /**
     * Per trigger, the combined ranges of all its paths; a trigger with none falls back to
     * SoundRange.DEFAULT.
     */
    private final Map<SoundTrigger, SoundRange> syncRange = new HashMap<>();
    private final Set<SoundTrigger> triggers = new HashSet<>();

    protected void addTrigger(SoundTrigger trigger, Set<String> paths)
    {
        // Added before the deferred lookup runs, so hasTrigger is true and getSyncRange returns
        // DEFAULT until postInit has run.
        triggers.add(trigger);

        HeroPackLoader.INSTANCE.postInit(() ->
        {
            Map<String, Float> map = getRangeMap(trigger);
            SoundRange syncRange = null;

            for (String path : paths)
            {
                ResourceLocation location = new ResourceLocation(path);
                PackSounds sounds = HeroPackLoader.INSTANCE.getSounds(location.func_110624_b());
                SoundRange range;

                // Paths whose namespace has no pack sounds or no range entry are left out of both
                // the map and the combined range.
                if (sounds != null && (range = sounds.range.get(location)) != null)
                {
                    // The first range found is kept as is; each later one is combined with the
                    // running total through add.
                    syncRange = syncRange == null ? range : range.add(syncRange);
                    map.put(path, range.distance);
                }
            }

            if (syncRange != null)
            {
                // Writes the field, not the local of the same name declared above.
                this.syncRange.put(trigger, syncRange);
            }
        });
    }

    public SoundDispatcher load(Map<String, Set<String>> map)
    {
        SoundTrigger trigger;

        for (Map.Entry<String, Set<String>> e : map.entrySet())
        {
            try
            {
                trigger = SoundTrigger.valueOf(e.getKey());
            }
            catch (IllegalArgumentException err)
            {
                // Unknown trigger names are warned about and skipped; the remaining entries still
                // load.
                HeroPackEngine.warnWithPath("Unknown sound event trigger '{}'", e.getKey());
                continue;
            }

            addTrigger(trigger, e.getValue());
        }

        return this;
    }

    public boolean hasTrigger(SoundTrigger trigger)
    {
        return triggers.contains(trigger);
    }

    protected Map<String, Float> getRangeMap(SoundTrigger trigger)
    {
        return soundRange.computeIfAbsent(trigger, k -> new HashMap<>());
    }

    protected SoundRange getSyncRange(SoundTrigger trigger)
    {
        return syncRange.getOrDefault(trigger, SoundRange.DEFAULT);
    }

    public void dispatch(Entity entity, SoundTrigger trigger) {}

    public void dispatchAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target, boolean includeSender)
    {
        // When entity.field_70170_p.field_72995_K is true, the event is only dispatched locally;
        // otherwise it is sent only if this dispatcher has the trigger.
        if (entity.field_70170_p.field_72995_K)
        {
            dispatch(entity, trigger);
        }
        else if (hasTrigger(trigger))
        {
            MessageSoundDispatch message = new MessageSoundDispatch(entity, trigger, target, includeSender);
            SoundRange range = getSyncRange(trigger);

            if (range.shouldSendToAll())
            {
                // Ranges that ask to reach everyone go to the whole dimension; the others go to
                // players within range.distance of the entity's position.
                SHNetworkManager.wrapper.sendToDimension(message, entity.field_71093_bK);
            }
            else
            {
                SHNetworkManager.wrapper.sendToAllAround(message, new NetworkRegistry.TargetPoint(entity.field_71093_bK, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, range.distance));
            }
        }
    }

    public void broadcastAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target)
    {
        // Runs only when that world flag is true and the trigger is known; the message sent to the
        // server has includeSender false.
        if (entity.field_70170_p.field_72995_K && hasTrigger(trigger))
        {
            dispatch(entity, trigger);
            SHNetworkManager.wrapper.sendToServer(new MessageSoundDispatch(entity, trigger, target, false));
        }
    }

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

                    if (in.peek() == JsonToken.STRING)
                    {
                        // A single string becomes an immutable one-element set; a repeated key
                        // replaces the earlier entry.
                        map.put(name, Collections.singleton(in.nextString()));
                        continue;
                    }
                    else if (in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        Set<String> set = new HashSet<>();
                        in.beginArray();

                        while (in.hasNext())
                        {
                            if (in.peek() == JsonToken.STRING)
                            {
                                set.add(in.nextString());
                            }
                            else
                            {
                                // Array items that are not strings are skipped; an empty array
                                // still registers the name with no paths.
                                in.skipValue();
                            }
                        }

                        in.endArray();
                        map.put(name, set);
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
            return FiskHeroes.proxy.createSoundDispatcher(map);
        }

        // Any non-object value, including null, is consumed and yields the shared EMPTY
        // dispatcher.
        in.skipValue();
        return EMPTY;
    }

    private static class Empty extends SoundDispatcher
    {
        @Override
        public SoundDispatcher load(Map<String, Set<String>> map)
        {
            // Returns itself unchanged, so the shared EMPTY never gains triggers.
            return this;
        }

        @Override
        protected void addTrigger(SoundTrigger trigger, Set<String> paths) {}

        @Override
        public boolean hasTrigger(SoundTrigger trigger)
        {
            return false;
        }

        @Override
        public void dispatch(Entity entity, SoundTrigger trigger) {}

        @Override
        public void dispatchAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target, boolean includeSender) {}

        @Override
        public void broadcastAtEntity(Entity entity, SoundTrigger trigger, IDispatchTarget target) {}
    }
}
