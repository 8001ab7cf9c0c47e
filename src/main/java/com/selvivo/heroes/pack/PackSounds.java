package com.selvivo.heroes.pack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/**
 * A pack's sounds, from the "sounds" entry of its heropack.json: the repository they are
 * downloaded from ("repository", "version"), and how far each sound is heard ("range", by sound
 * name).
 */
public class PackSounds
{
    public final SoundRepository repository;
    public final Map<ResourceLocation, SoundRange> range = new HashMap<>();

    public PackSounds(Map<?, ?> map)
    {
        // The repository reads its own fields from this same map, so it is built only when a
        // "repository" key is present; otherwise it stays null.
        repository = map.containsKey("repository") ? new SoundRepository(map) : null;

        if (map.get("range") instanceof Map)
        {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("range")).entrySet())
            {
                // Entries that SoundRange.read answers with null are left out. Two keys that make
                // the same ResourceLocation keep the later value.
                SoundRange r = SoundRange.read(e.getValue());

                if (r != null)
                {
                    range.put(new ResourceLocation(String.valueOf(e.getKey())), r);
                }
            }
        }
    }
}
