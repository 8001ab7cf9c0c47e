/*
 * Plugs the mod's structure generation into Forge world generation through the single enum
 * constant INSTANCE: register() hands it to GameRegistry with weight 0, and each per-chunk
 * generate() call passes the chunk coordinates on to StructureGenerator.generateStructures.
 */
package com.selvivo.heroes.common.world.gen;

import com.selvivo.heroes.common.world.structure.StructureGenerator;

import cpw.mods.fml.common.IWorldGenerator;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Random;

import net.minecraft.world.World;
import net.minecraft.world.WorldType;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.storage.WorldInfo;

public enum SHStructures implements IWorldGenerator
{
    INSTANCE;

    public static void register()
    {
        GameRegistry.registerWorldGenerator(INSTANCE, 0);
    }

    @Override
    public void generate(Random random, int chunkX, int chunkZ, World world, IChunkProvider chunkGenerator, IChunkProvider chunkProvider)
    {
        WorldInfo info = world.func_72912_H();

        // All three conditions must hold, so a world whose type is WorldType.field_77138_c never
        // gets structures.
        if (world.field_73011_w.func_76569_d() && info.func_76067_t() != WorldType.field_77138_c && info.func_76089_r())
        {
            StructureGenerator.generateStructures(world, random, chunkX, chunkZ);
        }
    }
}
