// Stand-in for Minecraft 1.7.10's S2BPacketChangeGameState: tells a client of a change of game state by its number
// (such as 6, an arrow of the player's hit a player), with a value.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;

public class S2BPacketChangeGameState extends Packet
{
    private final int state;
    private final float value;

    public S2BPacketChangeGameState(int state, float value)
    {
        this.state = state;
        this.value = value;
    }

    public int getState()
    {
        return state;
    }
}
