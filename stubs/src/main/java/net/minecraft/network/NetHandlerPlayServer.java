// Stand-in for Minecraft 1.7.10's NetHandlerPlayServer: the server end of a player's connection. The host has no
// client to send vanilla packets to; it keeps them, in order.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer
{
    public final EntityPlayerMP field_147369_b;
    /** The vanilla packets sent to the player. */
    public final List<Packet> sentPackets = new ArrayList<>();

    public NetHandlerPlayServer(EntityPlayerMP player)
    {
        field_147369_b = player;
    }

    public void func_147359_a(Packet packet)
    {
        sentPackets.add(packet);
    }

    /** Puts the player at the position and rotation. */
    public void func_147364_a(double x, double y, double z, float yaw, float pitch)
    {
        // Sends no position packet, unlike Minecraft's.
        field_147369_b.func_70012_b(x, y, z, yaw, pitch);
    }
}
