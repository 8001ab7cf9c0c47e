// Stand-in for Forge's DimensionManager: which dimensions the game has; the vanilla ones, as the host
// registers no others.
package net.minecraftforge.common;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DimensionManager
{
    private static final Set<Integer> DIMENSIONS = new HashSet<>(Arrays.asList(0, -1, 1));

    public static boolean isDimensionRegistered(int dim)
    {
        return DIMENSIONS.contains(dim);
    }
}
