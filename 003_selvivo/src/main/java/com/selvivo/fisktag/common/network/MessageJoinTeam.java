/*
 * Sends a player name and a team name as two UTF-8 strings. On receipt, it adds the player
 * returned by getPlayer() to the named team on the world's scoreboard.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.util.ScoreboardHelper;
import com.selvivo.heroes.common.network.AbstractMessage;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

public class MessageJoinTeam extends AbstractMessage<MessageJoinTeam>
{
    public String player;
    public String team;

    public MessageJoinTeam()
    {
    }

    public MessageJoinTeam(String player, String team)
    {
        this.player = player;
        this.team = team;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // Reads in the same order toBytes writes, so the first string is the player and the second
        // the team.
        player = ByteBufUtils.readUTF8String(buf);
        team = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        ByteBufUtils.writeUTF8String(buf, player);
        ByteBufUtils.writeUTF8String(buf, team);
    }

    /**
     * Takes the player's name from getPlayer(), so only the team field is read from the message.
     */
    @Override
    public void receive()
    {
        // Only the sender itself changes team.
        ScoreboardHelper.joinTeam(getWorld(), getPlayer().func_70005_c_(), team);
    }
}
