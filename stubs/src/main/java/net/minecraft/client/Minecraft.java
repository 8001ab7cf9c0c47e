// Stand-in for Minecraft 1.7.10's client: the client's world and player in the one process that the host runs. It
// opens no window and draws nothing.
package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;

public class Minecraft
{
    private static Minecraft instance;

    public EntityClientPlayerMP field_71439_g;
    public WorldClient field_71441_e;

    public Minecraft()
    {
        instance = this;
    }

    public static Minecraft func_71410_x()
    {
        return instance;
    }
}
