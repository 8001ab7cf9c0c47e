package com.selvivo.heroes.common.world.structure;

import java.util.Random;

import net.minecraft.world.World;

/**
 * Builds the structures that are due in a chunk, each on the ground somewhere in it.
 */
public class StructureGenerator
{
    public static void generateStructures(World world, Random random, int chunkX, int chunkZ)
    {
        for (StructureType type : StructureType.values())
        {
            if (type.isDue(random))
            {
                int x = chunkX * 16 + random.nextInt(16);
                int z = chunkZ * 16 + random.nextInt(16);
                // Starts at func_72800_K() and steps down while func_147437_c holds for the block
                // below. y ends on the first block that fails that test, or at 0.
                int y = world.func_72800_K();

                while (y > 0 && world.func_147437_c(x, y - 1, z))
                {
                    --y;
                }
                type.generator.func_76484_a(world, random, x, y, z);
            }
        }
    }
}
