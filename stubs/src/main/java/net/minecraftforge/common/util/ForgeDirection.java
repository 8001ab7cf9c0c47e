// Stand-in for Forge's ForgeDirection: the six sides of a block by their numbers (0 down, 1 up, 2 north, 3 south,
// 4 west, 5 east), with the step each one takes.
package net.minecraftforge.common.util;

public enum ForgeDirection
{
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0), UNKNOWN(0, 0, 0);

    /** The six sides, without UNKNOWN. */
    public static final ForgeDirection[] VALID_DIRECTIONS = { DOWN, UP, NORTH, SOUTH, WEST, EAST };

    public final int offsetX;
    public final int offsetY;
    public final int offsetZ;

    ForgeDirection(int x, int y, int z)
    {
        offsetX = x;
        offsetY = y;
        offsetZ = z;
    }

    public static ForgeDirection getOrientation(int id)
    {
        return id >= 0 && id < 6 ? values()[id] : UNKNOWN;
    }
}
