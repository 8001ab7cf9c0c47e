/*
 * Holds the powers of the loaded packs by name and by number, through one shared instance. fill
 * rebuilds both lookups from a map and registers the powers sorted by the string form of their
 * names. With that order, "a:z" is numbered before "b:a" whatever order the map had. reset saves
 * the current powers and empties the registry, restore refills it from that save, and inject
 * replaces everything with a reload's powers.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.common.registry.FiskRegistryNumerical;
import com.selvivo.heroes.pack.IRestorableRegistry;
import com.selvivo.heroes.pack.ReloadContainer;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/**
 * The powers of the loaded hero packs, by name and by number.
 */
public class PowerRegistry extends FiskRegistryNumerical<Power> implements IRestorableRegistry
{
    public static final PowerRegistry INSTANCE = new PowerRegistry();

    /**
     * Filled only by reset, so a restore before any reset fills the registry with nothing.
     */
    private Map<ResourceLocation, Power> backup = new LinkedHashMap<>();

    private PowerRegistry()
    {
        super("fiskheroes", null);
    }

    public static int size()
    {
        return INSTANCE.field_82596_a.size();
    }

    public static Power get(ResourceLocation name)
    {
        return INSTANCE.getObject(name.toString());
    }

    private void fill(Map<ResourceLocation, Power> powers)
    {
        // Both the name map and the number map are replaced, so no number from an earlier fill
        // survives.
        field_82596_a.clear();
        underlyingIntegerMap = new net.minecraft.util.ObjectIntIdentityMap();
        nextId = -1;
        // In name order, so that the server and its clients number the powers alike
        powers.entrySet().stream().sorted(Map.Entry.comparingByKey(Comparator.comparing(ResourceLocation::toString))).forEach(e -> putObject(e.getKey().toString(), e.getValue()));
    }

    @Override
    public void inject(ReloadContainer reload)
    {
        fill(reload.powers);
    }

    @Override
    public void reset()
    {
        backup = new LinkedHashMap<>();

        for (Power power : this)
        {
            // Keyed by registry name, which each power has here because it came from this
            // registry.
            backup.put(power.getRegistryName(), power);
        }
        fill(new LinkedHashMap<>());
    }

    @Override
    public void restore()
    {
        fill(backup);
    }
}
