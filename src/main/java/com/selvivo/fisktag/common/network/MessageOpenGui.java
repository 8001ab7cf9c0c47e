/*
 * Message that asks the client to open a screen by id, sent as one byte; receive goes through the
 * client-only open, so the screen class is touched only on the client.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.client.gui.GuiSelectTeam;
import com.selvivo.heroes.common.network.AbstractMessage;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;

/**
 * Opens a screen of the game on the client: 0 is the team screen.
 */
public class MessageOpenGui extends AbstractMessage<MessageOpenGui>
{
    public static final int TEAM_SELECT = 0;

    private int id;

    public MessageOpenGui()
    {
    }

    public MessageOpenGui(int id)
    {
        this.id = id;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // readByte is signed, so ids above 127 come back negative.
        id = buf.readByte();
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(id);
    }

    @Override
    public void receive()
    {
        open();
    }

    @SideOnly(Side.CLIENT)
    public void open()
    {
        if (id == TEAM_SELECT)
        {
            // Any other id does nothing.
            Minecraft.func_71410_x().func_147108_a(new GuiSelectTeam());
        }
    }
}
