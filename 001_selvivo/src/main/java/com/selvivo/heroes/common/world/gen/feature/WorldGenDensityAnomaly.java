/*
 * Fills a sphere around the given point with Blocks.field_150350_a, grows several wandering trails
 * of unstable quantum matter out from its centre, then places a density anomaly block at the
 * centre and hands the sphere radius and a gravity value to its tile entity. isNegative selects
 * the core metadata, the trail metadata and the sign of that gravity.
 */
package com.selvivo.heroes.common.world.gen.feature;

import com.selvivo.heroes.common.block.BlockDensityAnomaly;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.tileentity.TileEntityDensityAnomaly;
import com.selvivo.heroes.util.VectorHelper;

import java.util.Random;

import net.minecraft.init.Blocks;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.WorldGenerator;

public class WorldGenDensityAnomaly extends WorldGenerator
{
    public final boolean isNegative;

    public WorldGenDensityAnomaly(boolean negative)
    {
        isNegative = negative;
    }

    @Override
    public boolean func_76484_a(World world, Random rand, int x, int y, int z)
    {
        try
        {
            int radius = MathHelper.func_76136_a(rand, 8, 12);
            // y goes through func_76125_a with bounds 2 + radius and func_72800_K() - radius - 2;
            // radius 10 gives a lower bound of 12.
            y = MathHelper.func_76125_a(y, 2 + radius, world.func_72800_K() - radius - 2);
            Vec3 center = Vec3.func_72443_a(x + 0.5, y + 0.5, z + 0.5);

            for (int i = -radius; i <= radius; ++i)
            {
                for (int j = -radius; j <= radius; ++j)
                {
                    for (int k = -radius; k <= radius; ++k)
                    {
                        double layer = center.func_72438_d(center.func_72441_c(i, j, k));

                        if (layer < radius)
                        {
                            world.func_147465_d(x + i, y + j, z + k, Blocks.field_150350_a, 0, 2);
                        }
                    }
                }
            }

            // && binds tighter than ||, so the first four trails always run, and each one after
            // that, up to i = 7, continues with chance 2/3, giving four to eight trails.
            for (int i = 0; i < 4 || i < 8 && rand.nextInt(3) > 0; ++i)
            {
                Vec3 prev = Vec3.func_72443_a(rand.nextDouble() * 2.0D - 1.0D, rand.nextDouble() * 2.0D - 1.0D, rand.nextDouble() * 2.0D - 1.0D).func_72432_b();

                // A trail takes at most radius * 2 steps and stops early when its next position
                // already holds ModBlocks.quantumMatter.
                for (int j = 0; j < radius * 2; ++j)
                {
                    float f = 20.0F;
                    Vec3 v = prev.func_72432_b();

                    // Each call receives an angle of up to 20 degrees either way: the random
                    // factor in [-1, 1) is converted to radians and then multiplied by f.
                    v.func_72440_a((float) Math.toRadians(rand.nextDouble() * 2.0D - 1.0D) * f);
                    v.func_72442_b((float) Math.toRadians(rand.nextDouble() * 2.0D - 1.0D) * f);
                    v.func_72446_c((float) Math.toRadians(rand.nextDouble() * 2.0D - 1.0D) * f);
                    int x1 = x + MathHelper.func_76128_c(prev.field_72450_a + 0.5D);
                    int y1 = y + MathHelper.func_76128_c(prev.field_72448_b + 0.5D);
                    int z1 = z + MathHelper.func_76128_c(prev.field_72449_c + 0.5D);

                    if (world.func_147439_a(x1, y1, z1) == ModBlocks.quantumMatter)
                    {
                        break;
                    }

                    // Negative anomalies give trail blocks metadata 0 or 1 at random; positive
                    // ones use 2.
                    world.func_147465_d(x1, y1, z1, ModBlocks.unstableQuantumMatter, isNegative ? rand.nextInt(2) : 2, 2);
                    prev = VectorHelper.add(prev, v);
                }
            }

            boolean placed = false;

            if (isNegative)
            {
                placed = world.func_147465_d(x, y, z, ModBlocks.densityAnomaly, BlockDensityAnomaly.CoreType.NEGATIVE.ordinal(), 2);
            }
            else
            {
                placed = world.func_147465_d(x, y, z, ModBlocks.densityAnomaly, 0, 2);
            }

            // The tile is configured only if placement returned true and the centre holds a
            // TileEntityDensityAnomaly; gravity is -0.5 for negative and 1.0 otherwise.
            if (placed && world.func_147438_o(x, y, z) instanceof TileEntityDensityAnomaly)
            {
                TileEntityDensityAnomaly tile = (TileEntityDensityAnomaly) world.func_147438_o(x, y, z);
                tile.setGravity(isNegative ? -0.5F : 1.0F);
                tile.setRange(radius);
            }

            return true;
        }
        catch (Exception e)
        {
            // Any exception is printed and true is still returned, so callers cannot tell a failed
            // run from a finished one.
            e.printStackTrace();
        }

        return true;
    }
}
