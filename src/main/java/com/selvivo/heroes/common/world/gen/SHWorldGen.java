package com.selvivo.heroes.common.world.gen;

import com.selvivo.heroes.common.world.gen.feature.WorldGenDensityAnomaly;

import cpw.mods.fml.common.IWorldGenerator;

import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraftforge.common.config.Configuration;

/**
 * The mod's features in the chunks of the surface world: a density anomaly, negative or positive
 * at even odds, low in the chunk with a chance of one in its rarity.
 */
public enum SHWorldGen implements IWorldGenerator
{
    INSTANCE;

    private int densityAnomalyRarity;

    public void init(Configuration config)
    {
        // The default is 256, so a chunk has a 1 in 256 chance. Zero is allowed and turns the
        // feature off; generate tests for it before nextInt, which throws on 0.
        densityAnomalyRarity = config.getInt("Density Anomaly Rarity", "World", 256, 0, Integer.MAX_VALUE, "How often density anomalies generate in the world. A value of 256 means an average of 1 every 256 chunks; 0 means never.");
    }

    @Override
    public void generate(Random random, int chunkX, int chunkZ, World world, IChunkProvider chunkGenerator, IChunkProvider chunkProvider)
    {
        if (world.field_73011_w.func_76569_d() && densityAnomalyRarity > 0 && random.nextInt(densityAnomalyRarity) == 0)
        {
            // For chunkX 2, x falls in 40..55: the +8 moves the spot half a chunk over, so that it
            // can lie past this chunk's edge. y is 0..63.
            new WorldGenDensityAnomaly(random.nextBoolean()).func_76484_a(world, random, chunkX * 16 + random.nextInt(16) + 8, random.nextInt(64), chunkZ * 16 + random.nextInt(16) + 8);
        }
    }
}
