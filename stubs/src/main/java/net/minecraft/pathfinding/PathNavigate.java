// Stand-in for Minecraft 1.7.10's PathNavigate: how a mob finds its way. The host plans no paths; it keeps how the
// mob would go.
package net.minecraft.pathfinding;

public class PathNavigate
{
    private boolean avoidsWater;
    private boolean canSwim;

    public void func_75491_a(boolean avoidsWater)
    {
        this.avoidsWater = avoidsWater;
    }

    public void func_75504_d(boolean canSwim)
    {
        this.canSwim = canSwim;
    }
}
