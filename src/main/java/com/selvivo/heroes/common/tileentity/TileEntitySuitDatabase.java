package com.selvivo.heroes.common.tileentity;

import io.netty.buffer.ByteBuf;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/**
 * The suit database, where a player browses the fabricator's tree and downloads its suits. The
 * server keeps who uses it: a player who opens it, until its screen closes (the client sends
 * false).
 */
public class TileEntitySuitDatabase extends TileEntitySH
{
    /**
     * Kept on the server only and never saved. As a set, a player who opens it twice is held once.
     */
    public final Set<EntityPlayer> users = new HashSet<>();

    @Override
    public void receive(EntityPlayer sender, ByteBuf buf)
    {
        // Each message holds one boolean: true when the screen opens, false when it closes.
        if (buf.readBoolean())
        {
            users.add(sender);
        }
        else
        {
            users.remove(sender);
        }
    }

    @Override
    protected void writeCustomNBT(NBTTagCompound nbt)
    {
    }

    @Override
    protected void readCustomNBT(NBTTagCompound nbt)
    {
    }
}
