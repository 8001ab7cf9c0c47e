// Stand-in for Minecraft 1.7.10's BlockDirectional: a block that faces one of four ways, kept in its metadata.
package net.minecraft.block;

/**
 * Unlike Minecraft's, this is not a Block.
 */
public abstract class BlockDirectional
{
    /** The way the block faces, from its metadata: 0 to 3. */
    public static int func_149895_l(int meta)
    {
        return meta & 3;
    }
}
