package com.selvivo.fisktag.common.game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

/**
 * The two teams, each a team of the world's scoreboard under its id. A team's wool colour marks
 * its spawns in a map, and its bias is the side it pulls a control point to (0 for neither).
 */
public enum FTTeam
{
    RED("red", EnumChatFormatting.RED, 14, -1),
    /**
     * The biases have opposite signs because fromBias decides by sign alone.
     */
    BLUE("blue", EnumChatFormatting.BLUE, 11, 1);

    public final String id;
    private final EnumChatFormatting color;
    private final int woolMeta;
    private final int bias;

    FTTeam(String id, EnumChatFormatting color, int woolMeta, int bias)
    {
        this.id = id;
        this.color = color;
        this.woolMeta = woolMeta;
        this.bias = bias;
    }

    /**
     * The team on the world's scoreboard, made (in the team's colour) if the scoreboard has none.
     */
    public ScorePlayerTeam get(World world)
    {
        Scoreboard scoreboard = world.func_96441_U();
        ScorePlayerTeam team = scoreboard.func_96508_e(id);

        // Colour and reset are set only when the team is made; an existing team keeps its own
        // settings.
        if (team == null)
        {
            team = scoreboard.func_96527_f(id);
            team.func_96666_b(color.toString());
            team.func_96662_c(EnumChatFormatting.RESET.toString());
        }
        return team;
    }

    /**
     * The players of the world on this team.
     */
    public List<EntityPlayer> getMembers(World world)
    {
        List<EntityPlayer> list = new ArrayList<>();

        for (EntityPlayer player : (List<EntityPlayer>) world.field_73010_i)
        {
            // Membership goes by player name, and the team is looked up again for every player.
            if (get(world).func_96670_d().contains(player.func_70005_c_()))
            {
                list.add(player);
            }
        }
        return list;
    }

    public String getLocalizedName()
    {
        // The colour's code goes in front of the translated name.
        return color + StatCollector.func_74838_a("fisktag.team." + id);
    }

    public int getBias()
    {
        return bias;
    }

    /**
     * The team of the wool's colour, or null.
     */
    public static FTTeam fromMeta(int meta)
    {
        for (FTTeam team : values())
        {
            if (team.woolMeta == meta)
            {
                return team;
            }
        }
        // Wool of neither team's colour.
        return null;
    }

    /**
     * The team that the bias leans to, or null for none.
     */
    public static FTTeam fromBias(int bias)
    {
        // Only the sign counts: -5 gives RED, 3 gives BLUE.
        return bias < 0 ? RED : bias > 0 ? BLUE : null;
    }
}
