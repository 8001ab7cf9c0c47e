// Stand-in for Minecraft 1.7.10's WorldClient: the client's copy of a dimension.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;

public class WorldClient extends World
{
    public WorldClient(int dimension)
    {
        super(true, dimension);
        field_72988_C = new MapStorage(null);
    }
}
