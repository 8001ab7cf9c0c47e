package com.selvivo.fisktag.common.game;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map to play on: the teams' spawns, and the biome and the time of day it is played in (-1
 * where the map sets none).
 */
public class FTMap
{
    public Map<FTTeam, List<FTSpawn>> spawns = new HashMap<>();
    public int biome = -1;
    public int time = -1;

    public void setSpawns(Map<FTTeam, List<FTSpawn>> spawns)
    {
        // Kept as passed, not copied, so later changes by the caller show here.
        this.spawns = spawns;
    }

    public void setBiome(int biome)
    {
        this.biome = biome;
    }

    public void setTime(int time)
    {
        this.time = time;
    }
}
