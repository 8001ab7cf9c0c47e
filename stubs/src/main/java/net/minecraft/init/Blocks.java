// Stand-in for Minecraft 1.7.10's Blocks: the vanilla blocks the mod names (air, gravel, fire, ice, wool, melon, water,
// tall grass, dead bush, vine), in the block registry under their ids.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockFire;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.material.Material;

public class Blocks
{
    public static final Block field_150350_a = register(0, "air", new Block(Material.field_151579_a));
    /**
     * Gravel here and the melon block get rock material; vanilla gives gravel sand material and
     * melon gourd, and makes gravel fall.
     */
    public static final Block field_150351_n = register(13, "gravel", new Block(Material.field_151576_e));
    public static final BlockFire field_150480_ab = (BlockFire) register(51, "fire", new BlockFire());
    public static final Block field_150432_aD = register(79, "ice", new Block(Material.field_151588_w));
    public static final Block field_150325_L = register(35, "wool", new Block(Material.field_151580_n));
    public static final Block field_150440_ba = register(103, "melon_block", new Block(Material.field_151576_e));
    public static final Block field_150355_j = register(9, "water", new BlockLiquid(Material.field_151586_h));
    public static final Block field_150329_H = register(31, "tallgrass", new Block(Material.field_151582_l));
    public static final Block field_150330_I = register(32, "deadbush", new Block(Material.field_151582_l));
    public static final Block field_150395_bd = register(106, "vine", new Block(Material.field_151582_l));

    private static Block register(int id, String name, Block block)
    {
        Block.field_149771_c.func_148756_a(id, "minecraft:" + name, block.func_149663_c(name));
        return block;
    }
}
