package com.selvivo.heroes.common.hero;

import com.selvivo.heroes.common.registry.FiskRegistryNumerical;
import com.selvivo.heroes.pack.IRestorableRegistry;
import com.selvivo.heroes.pack.PackReference;
import com.selvivo.heroes.pack.ReloadContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ObjectIntIdentityMap;

/**
 * The heroes of the loaded hero packs, numbered in load order, with their suit iterations.
 */
public class HeroRegistry extends FiskRegistryNumerical<Hero> implements IRestorableRegistry
{
    private List<Hero> backup = new ArrayList<>();
    private Map<String, HeroIteration> backupIterations;

    HeroRegistry()
    {
        super("fiskheroes", null);
    }

    public int size()
    {
        return field_82596_a.size();
    }

    /**
     * The mod's own pack, which holds no heroes of its files; it takes the mod's domain, so that
     * it comes first among the packs. Returns the number of packs it adds.
     */
    public int reloadNatives(ReloadContainer reload)
    {
        reload.packs.add(new PackReference("fiskheroes", "Heroes", null));
        return 1;
    }

    private void fill(List<Hero> heroes)
    {
        field_82596_a.clear();
        // The ID map is rebuilt and nextId reset, so IDs are handed out anew in list order on each
        // fill. A hero's ID, as dispatchToBytes sends it, can differ after a reload.
        underlyingIntegerMap = new ObjectIntIdentityMap();
        nextId = -1;
        heroes.forEach(t -> putObject(t.getRegistryName().toString(), t));
        // Runs after the heroes are in, so the named fields see the new registry. After reset
        // fills an empty list, they come out null.
        Heroes.update();
    }

    @Override
    public void inject(ReloadContainer reload)
    {
        fill(new ArrayList<>(reload.heroes.values()));
        // Built after fill, since it walks Hero.REGISTRY.
        HeroIteration.build(reload);
    }

    @Override
    public void reset()
    {
        backup = new ArrayList<>();
        // The heroes are copied out before fill clears the registry.
        this.forEach(backup::add);
        backupIterations = HeroIteration.reset();
        fill(new ArrayList<>());
    }

    @Override
    public void restore()
    {
        fill(backup);
        HeroIteration.restore(backupIterations);
    }
}
