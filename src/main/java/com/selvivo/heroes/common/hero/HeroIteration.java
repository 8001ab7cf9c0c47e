package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.pack.ReloadContainer;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;

/**
 * One suit of a hero: the hero's own, named like the hero, or an alt that a pack declares for
 * it, named "<hero>/<alt key>".
 */
public class HeroIteration
{
    private static Map<String, HeroIteration> iterations = new LinkedHashMap<>();
    private static Map<String, String> remaps = new LinkedHashMap<>();

    public final Hero hero;
    /**
     * The alt key, or null for the hero's own suit.
     */
    public final String key;
    private final String name;
    private final Candidate candidate;

    private HeroIteration(Hero hero, String key, Candidate candidate)
    {
        this.hero = hero;
        this.key = key;
        this.candidate = candidate;
        // For example, hero "mypack:hero" with alt key "ice" gives "mypack:hero/ice"; without a
        // key the name is "mypack:hero".
        name = hero.getRegistryName() + (key != null ? "/" + key : "");
    }

    public String getName()
    {
        return name;
    }

    public ResourceLocation getRegistryName()
    {
        // Creates a new ResourceLocation on each call.
        return new ResourceLocation(name);
    }

    public String getDomain()
    {
        return hero.getDomain();
    }

    /**
     * The alt's display name, or the hero's.
     */
    public String getLocalizedName()
    {
        return candidate != null ? candidate.name : hero.getLocalizedName();
    }

    /**
     * The name that the alt gives the armor piece, or null.
     */
    public String getArmorName(SlotType slot)
    {
        // Indexed by the slot's ordinal; null where the alt names no piece for that slot.
        return candidate != null ? candidate.armor[slot.ordinal()] : null;
    }

    public static String getName(HeroIteration iter)
    {
        return iter != null ? iter.getName() : null;
    }

    /**
     * The iteration of that name, or null.
     */
    public static HeroIteration lookup(String name)
    {
        return iterations.get(name);
    }

    /**
     * The iteration of that name, after the packs' remaps of old names.
     */
    public static HeroIteration get(String name)
    {
        // Only one remap step is followed: with a→b and b→c, get("a") gives the iteration named
        // "b".
        return lookup(remaps.getOrDefault(name, name));
    }

    public static Collection<HeroIteration> getValues()
    {
        return Collections.unmodifiableCollection(iterations.values());
    }

    public static Set<String> getKeys()
    {
        return Collections.unmodifiableSet(iterations.keySet());
    }

    static void build(ReloadContainer reload)
    {
        // New maps are made instead of clearing the old ones, so views taken earlier from
        // getValues or getKeys keep the old entries.
        iterations = new LinkedHashMap<>();
        remaps = new LinkedHashMap<>();

        for (Hero hero : Hero.REGISTRY)
        {
            HeroIteration iter = new HeroIteration(hero, null, null);
            // The hero's own suit goes in before its alts, and the linked map keeps that order for
            // the creative list. An alt whose name repeats one already present replaces it.
            iterations.put(iter.name, iter);

            for (Map.Entry<String, Candidate> e : reload.iterations.getOrDefault(hero.getRegistryName(), Collections.emptyMap()).entrySet())
            {
                iter = new HeroIteration(hero, e.getKey(), e.getValue());
                iterations.put(iter.name, iter);
            }
        }
        // String.valueOf turns a null key or value into "null".
        reload.remaps.forEach((k, v) -> remaps.put(String.valueOf(k), String.valueOf(v)));
    }

    static Map<String, HeroIteration> reset()
    {
        // Only the iterations are backed up and cleared. The remaps stay as they are until the
        // next build.
        Map<String, HeroIteration> map = iterations;
        iterations = new LinkedHashMap<>();
        return map;
    }

    static void restore(Map<String, HeroIteration> map)
    {
        iterations = map;
    }

    @Override
    public String toString()
    {
        return name;
    }

    /**
     * An alt as a pack declares it: its name, an optional vanity name, and names of the armor
     * pieces by slot.
     */
    public static class Candidate
    {
        public final String name;
        public String vanity;
        /**
         * One entry per SlotType, indexed by ordinal.
         */
        public final String[] armor = new String[SlotType.values().length];

        public Candidate(String name)
        {
            this.name = name;
        }
    }
}
