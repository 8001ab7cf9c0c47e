// Stand-in for Minecraft 1.7.10's GameRules: the world's rules by name, at the game's defaults.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules
{
    private final Map<String, String> rules = new HashMap<>();

    public GameRules()
    {
        rules.put("doMobLoot", "true");
        rules.put("mobGriefing", "true");
    }

    public boolean func_82766_b(String name)
    {
        // Rules not set above, such as doTileDrops, read false; the game defaults those true.
        return Boolean.parseBoolean(rules.get(name));
    }
}
