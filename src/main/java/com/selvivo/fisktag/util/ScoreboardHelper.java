package com.selvivo.fisktag.util;

import com.selvivo.fisktag.common.game.FTTeam;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageJoinTeam;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.world.World;

public class ScoreboardHelper
{
    public static ScorePlayerTeam getTeamForPlayer(World world, String player)
    {
        return world.func_96441_U().func_96509_i(player);
    }

    /**
     * Puts the player on the team of the game with the id; other team names are ignored.
     */
    public static void joinTeam(World world, String player, String team)
    {
        for (FTTeam t : FTTeam.values())
        {
            if (t.id.equals(team))
            {
                // The player joins the scoreboard team that t.get gives for this world, under its
                // func_96661_b name.
                world.func_96441_U().func_151392_a(player, t.get(world).func_96661_b());
            }
        }
    }

    /**
     * Joins the team here and, on a client, tells the server to join it there too.
     */
    public static void joinTeamWithNotify(World world, String player, String team)
    {
        // The join is applied locally first, on either side.
        joinTeam(world, player, team);

        // Only a client forwards the join. On the server the local join is final, so nothing is
        // sent.
        if (world.field_72995_K)
        {
            FTNetworkManager.wrapper.sendToServer(new MessageJoinTeam(player, team));
        }
    }

    public static void joinTeamWithNotify(EntityPlayer player, String team)
    {
        joinTeamWithNotify(player.field_70170_p, player.func_70005_c_(), team);
    }
}
