// Stand-in for Minecraft 1.7.10's WorldProvider: which dimension a world is; the overworld is the surface world.
package net.minecraft.world;

public class WorldProvider
{
    public int field_76574_g;

    public WorldProvider(int dimension)
    {
        field_76574_g = dimension;
    }

    public boolean func_76569_d()
    {
        return field_76574_g == 0;
    }
}
