// Stand-in for Minecraft 1.7.10's WorldServer: the server's copy of a dimension.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World
{
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, int dimension)
    {
        super(false, dimension);
        this.server = server;
    }

    public MinecraftServer func_73046_m()
    {
        return server;
    }
}
