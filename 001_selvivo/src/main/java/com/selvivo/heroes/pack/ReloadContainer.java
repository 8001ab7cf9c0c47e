/*
 * Merges the content of several hero packs into shared maps through repeated inject calls, and
 * serves those maps through the IHeroPack getters. inject copies augments, powers, fabricator
 * nodes, recipes and remaps by key, so a later pack replaces an earlier entry with the same id,
 * while sounds are stored per domain. Alternate iterations and dynamic data variables arrive as
 * loose maps and are parsed here into Candidate and SHData objects. inject does not fill heroes;
 * it is only exposed.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.common.data.DataType;
import com.selvivo.heroes.common.data.IDynamic;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRecipe;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.augment.AugmentSet;
import com.selvivo.heroes.common.hero.power.Power;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.util.ResourceLocation;

public class ReloadContainer implements IHeroPack
{
    /**
     * PackReference does not override equals or hashCode, so every inject adds a new entry, even
     * for a pack seen before.
     */
    public Set<PackReference> packs = new HashSet<>();
    /**
     * LinkedHashMap keeps heroes in insertion order.
     */
    public Map<ResourceLocation, Hero> heroes = new LinkedHashMap<>();
    public Map<ResourceLocation, Power> powers = new HashMap<>();
    public Map<ResourceLocation, AugmentSet> augments = new HashMap<>();
    public Map<ResourceLocation, FabricatorNode> fabricatorNodes = new HashMap<>();
    public Map<ResourceLocation, FabricatorRecipe> fabricatorRecipes = new HashMap<>();
    /**
     * Maps a hero id to its iterations by key; each inner TreeMap keeps those keys sorted.
     */
    public Map<ResourceLocation, Map<String, HeroIteration.Candidate>> iterations = new HashMap<>();
    /**
     * Keyed by the full variable name such as "pack:dyn/charge"; the TreeMap keeps the names
     * sorted.
     */
    public Map<String, SHData> dataVars = new TreeMap<>();
    public Map<String, PackSounds> sounds = new HashMap<>();
    public Map<?, ?> remaps = new HashMap<>();

    public void inject(HeroPack pack)
    {
        packs.add(new PackReference(pack));

        if (pack.getAugments() != null)
        {
            augments.putAll(pack.getAugments());
        }

        if (pack.getPowers() != null)
        {
            powers.putAll(pack.getPowers());
        }

        if (pack.getFabricatorNodes() != null)
        {
            fabricatorNodes.putAll(pack.getFabricatorNodes());
        }

        if (pack.getFabricatorRecipes() != null)
        {
            fabricatorRecipes.putAll(pack.getFabricatorRecipes());
        }

        if (pack.getRemaps() != null)
        {
            remaps.putAll(pack.getRemaps());
        }

        if (pack.getSounds() != null)
        {
            // A later pack with the same domain replaces the earlier sound set.
            sounds.put(pack.getDomain(), pack.getSounds());
        }

        // Runs after the plain maps are merged, so if processDataVars throws on an unknown type,
        // this pack's other content is already in the container.
        processIterations(pack.getAlts());
        processDataVars(pack.getDataVars(), pack.getDomain());
    }

    /**
     * Expects hero id to a map of iteration key to value, e.g. {"pack:hero": {"alt":
     * "pack:other"}}; a null map or a hero entry whose value is not a map is skipped.
     */
    public void processIterations(Map<?, ?> map)
    {
        if (map != null)
        {
            for (Map.Entry<?, ?> e : map.entrySet())
            {
                if (e.getValue() instanceof Map)
                {
                    ResourceLocation id = new ResourceLocation(String.valueOf(e.getKey()));
                    Map<?, ?> alts = (Map<?, ?>) e.getValue();

                    for (Map.Entry<?, ?> alt : alts.entrySet())
                    {
                        processIteration(id, alt);
                    }
                }
            }
        }
    }

    /**
     * Accepts two forms: a map with "name" and optional "vanity" and "armor", or a plain value
     * taken as the name. Entries that yield no candidate are silently dropped.
     */
    private void processIteration(ResourceLocation id, Map.Entry<?, ?> alt)
    {
        String key = String.valueOf(alt.getKey());
        Object value = alt.getValue();
        HeroIteration.Candidate candidate = null;

        if (value instanceof Map)
        {
            Map<?, ?> map = (Map<?, ?>) value;
            String name;

            // A missing or empty "name" produces no candidate, so vanity and armor are then
            // ignored.
            if (map.containsKey("name") && !(name = String.valueOf(map.get("name"))).isEmpty())
            {
                candidate = new HeroIteration.Candidate(name);

                if (map.get("vanity") instanceof String)
                {
                    candidate.vanity = String.valueOf(map.get("vanity"));
                }

                if (map.get("armor") instanceof Map)
                {
                    map = (Map<?, ?>) map.get("armor");

                    // Armor keys must match a SlotType constant name exactly; each value is stored
                    // at that slot's ordinal, and absent slots stay unset.
                    for (SlotType slot : SlotType.values())
                    {
                        Object obj = map.get(slot.name());

                        if (obj != null)
                        {
                            candidate.armor[slot.ordinal()] = String.valueOf(obj);
                        }
                    }
                }
            }
        }
        else
        {
            String name;

            // In the plain form both the key and the name must be non-empty.
            if (!key.isEmpty() && !(name = String.valueOf(value)).isEmpty())
            {
                candidate = new HeroIteration.Candidate(name);
            }
        }

        if (candidate != null)
        {
            // A later entry with the same hero id and key replaces the earlier candidate.
            iterations.computeIfAbsent(id, k -> new TreeMap<>()).put(key, candidate);
        }
    }

    /**
     * Each non-empty key becomes a variable under the pack's domain: domain "pack" with key
     * "charge" yields "pack:dyn/charge".
     */
    public void processDataVars(Map<?, ?> map, String domain)
    {
        if (map != null)
        {
            for (Map.Entry<?, ?> e : map.entrySet())
            {
                String key = String.valueOf(e.getKey());

                if (!key.isEmpty())
                {
                    processDataVar(new ResourceLocation(domain, "dyn/" + key), e.getValue());
                }
            }
        }
    }

    /**
     * The value is either a type name or a map holding "type" and an optional "default".
     */
    private void processDataVar(ResourceLocation name, Object value)
    {
        DataType type = null;
        Object defValue = null;

        if (value instanceof Map)
        {
            Map map = (Map) value;
            type = DataType.get(String.valueOf(map.get("type")));
            // An explicit "default" entry wins even if it is null; only a missing key falls back
            // to the type's default.
            defValue = map.getOrDefault("default", type != null ? type.defValue : null);
        }
        else
        {
            type = DataType.get(String.valueOf(value));
            defValue = type != null ? type.defValue : null;
        }

        if (type == null)
        {
            // Stops processing the rest of the map; variables already added stay in dataVars.
            throw new IllegalArgumentException("Unknown data type: " + value);
        }

        // The object from type.create must implement both IDynamic and SHData; init gives it its
        // class type and full name.
        IDynamic data = (IDynamic) type.create(defValue);
        data.init(type.classType, name);

        dataVars.put(name.toString(), (SHData) data);
    }

    @Override
    public Map<ResourceLocation, Hero> getHeroes()
    {
        return heroes;
    }

    @Override
    public Map<ResourceLocation, AugmentSet> getAugments()
    {
        return augments;
    }

    @Override
    public Map<ResourceLocation, Power> getPowers()
    {
        return powers;
    }

    @Override
    public Map<ResourceLocation, FabricatorNode> getFabricatorNodes()
    {
        return fabricatorNodes;
    }

    @Override
    public Map<ResourceLocation, FabricatorRecipe> getFabricatorRecipes()
    {
        return fabricatorRecipes;
    }
}
