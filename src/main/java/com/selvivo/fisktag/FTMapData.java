package com.selvivo.fisktag;

import com.selvivo.fisktag.common.game.FTMap;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.World;

/**
 * The game of a world: the map played in it, whether a match runs, the control points, the biome
 * of the map and the players' scores. A client's world has its own copy, which the server's
 * messages keep up to date.
 */
public class FTMapData
{
    /**
     * Weak keys let a world's data go once the world itself is no longer referenced.
     */
    private static final Map<World, FTMapData> DATA = new WeakHashMap<>();

    public FTMap map;
    public boolean inProgress;
    public Map<Integer, ControlPoint> controlPoints = new HashMap<>();
    public int biome = -1;
    public final Map<String, Integer> scores = new HashMap<>();

    public static FTMapData get(World world)
    {
        // Created empty on first lookup, so never null.
        return DATA.computeIfAbsent(world, k -> new FTMapData());
    }
}
