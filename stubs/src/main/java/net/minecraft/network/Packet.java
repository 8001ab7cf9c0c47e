// Stand-in for Minecraft 1.7.10's Packet: a vanilla message to a client.
package net.minecraft.network;

public abstract class Packet
{
}
