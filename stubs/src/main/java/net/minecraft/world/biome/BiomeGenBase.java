// Stand-in for Minecraft 1.7.10's BiomeGenBase: a biome with its id, name, temperature and rainfall; a few of the
// game's biomes, in the biome list by id.
package net.minecraft.world.biome;

public class BiomeGenBase
{
    private static final BiomeGenBase[] BIOMES = new BiomeGenBase[256];

    public static final BiomeGenBase field_76771_b = new BiomeGenBase(0, "Ocean", 0.5F, 0.5F);
    public static final BiomeGenBase field_76772_c = new BiomeGenBase(1, "Plains", 0.8F, 0.4F);
    public static final BiomeGenBase field_76769_d = new BiomeGenBase(2, "Desert", 2.0F, 0.0F);
    public static final BiomeGenBase field_76774_n = new BiomeGenBase(12, "Ice Plains", 0.0F, 0.5F);

    public final int field_76756_M;
    public final String field_76791_y;
    public final float field_76750_F;
    public final float field_76751_G;

    public BiomeGenBase(int id, String name, float temperature, float rainfall)
    {
        field_76756_M = id;
        field_76791_y = name;
        field_76750_F = temperature;
        field_76751_G = rainfall;
        BIOMES[id] = this;
    }

    public static BiomeGenBase[] func_150565_n()
    {
        return BIOMES;
    }

    /** Whether it snows here: cold enough. */
    public boolean func_76746_c()
    {
        return field_76750_F < 0.15F;
    }

    /** Whether it rains here: any rainfall, where it does not snow. */
    public boolean func_76738_d()
    {
        return field_76751_G > 0 && !func_76746_c();
    }

    /** Whether the rainfall is very high. */
    public boolean func_76736_e()
    {
        return field_76751_G > 0.85F;
    }

    /** The temperature at the height: it falls by 0.05 every 30 blocks above the sea (y 64). */
    public float func_150564_a(int x, int y, int z)
    {
        // x and z are ignored here; Minecraft also adds position noise to the height falloff.
        return y > 64 ? field_76750_F - (y - 64) * 0.05F / 30.0F : field_76750_F;
    }

    /** The rainfall, scaled to 0..65536. */
    public int func_76744_g()
    {
        return (int) (field_76751_G * 65536.0F);
    }
}
