package com.selvivo.fisktag.common.game.setup;

import com.selvivo.fisktag.FTMapData;

import net.minecraft.entity.player.EntityPlayer;

/**
 * What earns a player points in a match.
 */
public enum FTScoreEvent
{
    HEADSHOT;

    /**
     * Adds the points to the player's score in the game of the player's world.
     */
    public void add(EntityPlayer player, int points)
    {
        // merge starts a player's first score at the given points and adds later points onto it.
        FTMapData.get(player.field_70170_p).scores.merge(player.func_70005_c_(), points, Integer::sum);
    }
}
