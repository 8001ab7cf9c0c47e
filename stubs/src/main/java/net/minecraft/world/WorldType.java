// Stand-in for Minecraft 1.7.10's WorldType: how a world's terrain is made, default or flat.
package net.minecraft.world;

public class WorldType
{
    /**
     * These carry no id or name, unlike Minecraft's.
     */
    public static final WorldType field_77137_b = new WorldType();
    public static final WorldType field_77138_c = new WorldType();

    private WorldType()
    {
    }
}
