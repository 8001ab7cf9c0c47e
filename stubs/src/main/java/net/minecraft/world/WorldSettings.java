// Stand-in for Minecraft 1.7.10's WorldSettings: the game modes a player plays in.
package net.minecraft.world;

public final class WorldSettings
{
    public enum GameType
    {
        /**
         * Only two modes here; Minecraft's also has ADVENTURE and NOT_SET.
         */
        SURVIVAL, CREATIVE
    }
}
