// Stand-in for Minecraft 1.7.10's ScorePlayerTeam: a team of a scoreboard, its members by name, and the prefix and
// suffix that its members' names are shown with.
package net.minecraft.scoreboard;

import java.util.HashSet;
import java.util.Set;

public class ScorePlayerTeam
{
    private final String name;
    private final Set<String> members = new HashSet<>();
    private String prefix = "";
    private String suffix = "";

    public ScorePlayerTeam(Scoreboard scoreboard, String name)
    {
        this.name = name;
    }

    public String func_96661_b()
    {
        return name;
    }

    public Set<String> func_96670_d()
    {
        return members;
    }

    public void func_96666_b(String prefix)
    {
        // A null prefix is kept; Minecraft's throws.
        this.prefix = prefix;
    }

    public void func_96662_c(String suffix)
    {
        this.suffix = suffix;
    }

    /** The name as the team shows it. */
    public String func_142053_d(String name)
    {
        return prefix + name + suffix;
    }
}
