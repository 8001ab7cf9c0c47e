package com.selvivo.heroes.common.world.structure;

import java.util.Random;

import net.minecraft.world.gen.feature.WorldGenerator;
import net.minecraftforge.common.config.Configuration;

/**
 * The kinds of structure that the mod builds in the world, each under its key with what builds it
 * and its rarity entry in the world config. The tree holds the design of none, so there are none.
 */
public enum StructureType
{
    /**
     * There are no constants, so values() is empty and generateStructures builds nothing.
     */
    ;

    public final String key;
    final WorldGenerator generator;
    private int rarity;

    private StructureType(String key, WorldGenerator generator)
    {
        this.key = key;
        this.generator = generator;
    }

    public void init(Configuration config)
    {
        // The default is 0, so each kind stays off until the config gives it a rarity.
        rarity = config.getInt(key + " Rarity", "World", 0, 0, Integer.MAX_VALUE, "How often this structure generates in the world. A value of 16 means an average of 1 every 16 chunks; 0 means never.");
    }

    /**
     * Whether one is due in a chunk: a chance of one in the rarity.
     */
    boolean isDue(Random random)
    {
        // The rarity test comes first because nextInt(0) throws.
        return rarity > 0 && random.nextInt(rarity) == 0;
    }
}
