// Stand-in for Minecraft 1.7.10's IChunkProvider: what makes a world's chunks; the host's worlds need none.
package net.minecraft.world.chunk;

/**
 * Empty here; Minecraft's declares the chunk loading and generating methods.
 */
public interface IChunkProvider
{
}
