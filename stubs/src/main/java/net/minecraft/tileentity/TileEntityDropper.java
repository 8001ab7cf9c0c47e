// Stand-in for Minecraft 1.7.10's TileEntityDropper: the tile entity of a dropper block.
package net.minecraft.tileentity;

/**
 * Holds no inventory, unlike Minecraft's, which extends the dispenser's tile entity.
 */
public class TileEntityDropper extends TileEntity
{
}
