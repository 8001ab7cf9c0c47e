// Stand-in for Minecraft 1.7.10's Blocks: the game's blocks that the mod names.
package net.minecraft.init;

import net.minecraft.block.BlockFire;

public class Blocks
{
    public static final BlockFire field_150480_ab = new BlockFire();
}
