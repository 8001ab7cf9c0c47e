package com.selvivo.fisktag.common.game;

import net.minecraft.util.ChunkCoordinates;

/**
 * Where a team's player comes into the map, relative to the map's centre, and the way the player
 * faces (0 to 3, a quarter turn each).
 */
public class FTSpawn
{
    public final ChunkCoordinates coords;
    /**
     * Not checked against 0 to 3 here; stored as passed.
     */
    public final int rotation;

    public FTSpawn(ChunkCoordinates coords, int rotation)
    {
        this.coords = coords;
        this.rotation = rotation;
    }
}
