// Stand-in for Minecraft 1.7.10's ItemInWorldManager: how a server player uses blocks; it keeps how far the
// player reaches them (Forge's reach distance).
package net.minecraft.server.management;

public class ItemInWorldManager
{
    private double blockReachDistance = 5.0D;

    public void setBlockReachDistance(double distance)
    {
        blockReachDistance = distance;
    }
}
