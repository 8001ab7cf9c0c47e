// Stand-in for Minecraft 1.7.10's Scoreboard: the teams of a world, by name, and the team each player (by name) is on.
package net.minecraft.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard
{
    private final Map<String, ScorePlayerTeam> teams = new HashMap<>();
    private final Map<String, ScorePlayerTeam> teamMemberships = new HashMap<>();

    public ScorePlayerTeam func_96508_e(String name)
    {
        return teams.get(name);
    }

    /** Makes a team of the name; a name already taken is refused. */
    public ScorePlayerTeam func_96527_f(String name)
    {
        if (teams.containsKey(name))
        {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        ScorePlayerTeam team = new ScorePlayerTeam(this, name);
        teams.put(name, team);
        return team;
    }

    /** Puts the player on the team, leaving the team the player was on; false if there is no such team. */
    public boolean func_151392_a(String player, String team)
    {
        ScorePlayerTeam t = func_96508_e(team);

        if (t == null)
        {
            return false;
        }
        ScorePlayerTeam old = teamMemberships.put(player, t);

        if (old != null)
        {
            old.func_96670_d().remove(player);
        }
        t.func_96670_d().add(player);
        return true;
    }

    public ScorePlayerTeam func_96509_i(String player)
    {
        return teamMemberships.get(player);
    }
}
