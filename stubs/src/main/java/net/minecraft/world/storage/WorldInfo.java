// Stand-in for Minecraft 1.7.10's WorldInfo: a world's seed, terrain type and whether it makes map features.
package net.minecraft.world.storage;

import net.minecraft.world.WorldType;

public class WorldInfo
{
    /**
     * Never set, so always 0; Minecraft reads it from the save.
     */
    private long seed;
    private final WorldType terrainType = WorldType.field_77137_b;
    private final boolean mapFeaturesEnabled = true;

    public long func_76063_b()
    {
        return seed;
    }

    public WorldType func_76067_t()
    {
        return terrainType;
    }

    public boolean func_76089_r()
    {
        return mapFeaturesEnabled;
    }
}
