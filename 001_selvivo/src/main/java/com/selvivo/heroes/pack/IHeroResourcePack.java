/*
 * Default resource lookups that give pack content priority. A location is served first from the
 * engine's pack assets, then from its sound index map. If neither has it, the given callable is
 * used. Each source is consulted only when it is non-null.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.util.FiskServerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import net.minecraft.util.ResourceLocation;

public interface IHeroResourcePack
{
    default InputStream getInputStream(ResourceLocation location, Callable<InputStream> c) throws IOException
    {
        if (HeroPackEngine.INSTANCE.packResources != null && HeroPackEngine.INSTANCE.packResources.getAssets().containsKey(location))
        {
            return FiskServerUtils.callIO(HeroPackEngine.INSTANCE.packResources.getAssets().get(location));
        }
        else if (HeroPackEngine.INSTANCE.soundIndexMap != null && HeroPackEngine.INSTANCE.soundIndexMap.resourceExists(location))
        {
            return HeroPackEngine.INSTANCE.soundIndexMap.getInputStream(location);
        }

        return FiskServerUtils.callIO(c);
    }

    default boolean resourceExists(ResourceLocation location)
    {
        // The fallback source is not consulted here, so this is true only for resources held by
        // the pack assets or the sound index map.
        return HeroPackEngine.INSTANCE.packResources != null && HeroPackEngine.INSTANCE.packResources.getAssets().containsKey(location) || HeroPackEngine.INSTANCE.soundIndexMap != null && HeroPackEngine.INSTANCE.soundIndexMap.resourceExists(location);
    }

    default Set getResourceDomains(Set domains)
    {
        if (HeroPackEngine.INSTANCE.packResources != null)
        {
            Set set = new HashSet<>(HeroPackEngine.INSTANCE.packResources.getResourceDomains());

            if (HeroPackEngine.INSTANCE.soundIndexMap != null)
            {
                set.addAll(HeroPackEngine.INSTANCE.soundIndexMap.getResourceDomains());
            }
            if (domains != null)
            {
                set.addAll(domains);
            }
            return set;
        }

        // Without pack resources, the passed set is returned as it is, and the sound index domains
        // are not added.
        return domains;
    }
}
