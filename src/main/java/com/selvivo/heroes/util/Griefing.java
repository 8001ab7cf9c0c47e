package com.selvivo.heroes.util;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.config.GriefRules;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * The changes that powers make to the world's blocks, each where its grief rule allows.
 */
public class Griefing
{
    /**
     * Melts the block hit, one time in chance: ice turns to water and an ice layer goes. The
     * flags are the block update flags of the change.
     */
    public static void melt(World world, MovingObjectPosition mop, GriefRules rule, int chance, int flags)
    {
        // The rule is checked first, so no random number is drawn while it is off. A chance of 1
        // melts every time, and Random.nextInt throws for 0 or less.
        if (rule.get() && world.field_73012_v.nextInt(chance) == 0)
        {
            int x = mop.field_72311_b, y = mop.field_72312_c, z = mop.field_72309_d;
            Block block = world.func_147439_a(x, y, z);

            // Any other block is left as it is.
            if (block == Blocks.field_150432_aD)
            {
                world.func_147465_d(x, y, z, Blocks.field_150355_j, 0, flags);
            }
            else if (block == ModBlocks.iceLayer)
            {
                world.func_147465_d(x, y, z, Blocks.field_150350_a, 0, flags);
            }
        }
    }
}
