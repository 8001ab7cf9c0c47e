/*
 * Holds the loaded packs' fabricator nodes and recipes in name-sorted maps. Reset sets the current
 * maps aside and starts empty ones, inject fills them from a reload, and restore brings back the
 * maps set aside by the last reset.
 */
package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.pack.IRestorableRegistry;
import com.selvivo.heroes.pack.ReloadContainer;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The fabricator nodes and recipes of the loaded hero packs, by name.
 */
public class FabricatorRegistry implements IRestorableRegistry
{
    public static final FabricatorRegistry INSTANCE = new FabricatorRegistry();

    private Map<String, FabricatorNode> nodes = new TreeMap<>();
    private Map<String, FabricatorRecipe> recipes = new TreeMap<>();
    private Map<String, FabricatorNode> backupNodes;
    private Map<String, FabricatorRecipe> backupRecipes;

    public static Map<String, FabricatorNode> map()
    {
        // The view wraps the map held now; a view taken before a reset keeps showing the old map.
        return Collections.unmodifiableMap(INSTANCE.nodes);
    }

    public static Collection<FabricatorNode> nodes()
    {
        return map().values();
    }

    public static Map<String, FabricatorRecipe> recipes()
    {
        return Collections.unmodifiableMap(INSTANCE.recipes);
    }

    @Override
    public void inject(ReloadContainer reload)
    {
        reload.fabricatorNodes.forEach((k, v) ->
        {
            // The node learns the key it is stored under, so getName matches the lookup that
            // NodeEntry.getNode makes in map().
            v.registryName = k.toString();
            nodes.put(k.toString(), v);
        });
        reload.fabricatorRecipes.forEach((k, v) -> recipes.put(k.toString(), v));
    }

    @Override
    public void reset()
    {
        backupNodes = nodes;
        backupRecipes = recipes;
        nodes = new TreeMap<>();
        recipes = new TreeMap<>();
    }

    @Override
    public void restore()
    {
        // This discards whatever inject added since the last reset.
        nodes = backupNodes;
        recipes = backupRecipes;
    }
}
