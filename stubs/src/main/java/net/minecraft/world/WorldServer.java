// Stand-in for Minecraft 1.7.10's WorldServer: the server's copy of a dimension; its saved data is kept in the game
// folder's world/data.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.MapStorage;

public class WorldServer extends World
{
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, int dimension)
    {
        super(false, dimension);
        this.server = server;
        field_72988_C = new MapStorage(server.func_71209_f("world/data"));
    }

    public MinecraftServer func_73046_m()
    {
        return server;
    }
}
