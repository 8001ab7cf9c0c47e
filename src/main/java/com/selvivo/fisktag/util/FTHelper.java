package com.selvivo.fisktag.util;

import com.selvivo.fisktag.FTMapData;

import net.minecraft.world.World;

public class FTHelper
{
    /**
     * Whether the world has a map loaded to play on.
     */
    public static boolean isFiskTagEnabled(World world)
    {
        return FTMapData.get(world).map != null;
    }

    /**
     * Whether a match runs on the world's map.
     */
    public static boolean isGameInProgress(World world)
    {
        // A match needs a loaded map. inProgress alone is not enough.
        return isFiskTagEnabled(world) && FTMapData.get(world).inProgress;
    }
}
