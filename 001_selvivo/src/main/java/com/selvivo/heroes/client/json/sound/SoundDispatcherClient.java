/*
 * Client-side sound playback: for each trigger it keeps a map from sound path to loaded JsonSound.
 * The entries come from a static cache shared by every instance, and resource listeners refresh
 * them whenever a sound is delivered. Dispatching a trigger plays each sound attached to the
 * entity, either at once or after its delay. A trigger plays nothing until addTrigger has been
 * called for it.
 */
package com.selvivo.heroes.client.json.sound;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.common.Pair;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

@SideOnly(Side.CLIENT)
public class SoundDispatcherClient extends SoundDispatcher
{
    /**
     * Shared by all dispatchers and keyed by path, so a trigger added after a sound has already
     * loaded gets that sound straight away.
     */
    private static final Map<String, JsonSound> CACHE = new HashMap<>();
    private final Map<SoundTrigger, Map<String, JsonSound>> soundEvents = new HashMap<>();

    @Override
    protected void addTrigger(SoundTrigger trigger, Set<String> paths)
    {
        super.addTrigger(trigger, paths);
        Map<String, JsonSound> sounds = soundEvents.computeIfAbsent(trigger, k -> new HashMap<>());

        for (String path : paths)
        {
            // Seeds the trigger's map from the cache; the listener registered below overwrites
            // both maps whenever it delivers a sound for this path.
            if (CACHE.containsKey(path))
            {
                sounds.put(path, CACHE.get(path));
            }
            SHResourceHandler.listen(Pair.of(new ResourceLocation(path), (Consumer<JsonSound>) t -> {
                sounds.put(path, t);
                CACHE.put(path, t);
            }));
        }
    }

    @Override
    public void dispatch(Entity entity, SoundTrigger trigger)
    {
        if (soundEvents.containsKey(trigger))
        {
            SoundHandler soundHandler = Minecraft.func_71410_x().func_147118_V();
            Map<String, Float> map = getRangeMap(trigger);

            for (Map.Entry<String, JsonSound> e : soundEvents.get(trigger).entrySet())
            {
                // Looping sounds skip the condition check and always start.
                if (e.getValue().loop || e.getValue().condition.get(entity, null, true))
                {
                    // Uses the per-path range from getRangeMap, or 16 when the path has no entry.
                    float range = map.getOrDefault(e.getKey(), 16f);

                    // A positive delay goes through the delayed play call; zero or negative plays
                    // immediately.
                    if (e.getValue().delay > 0)
                    {
                        soundHandler.func_147681_a(new MovingSoundEvent(entity, e.getValue(), range), e.getValue().delay);
                    }
                    else
                    {
                        soundHandler.func_147682_a(new MovingSoundEvent(entity, e.getValue(), range));
                    }
                }
            }
        }
    }
}
