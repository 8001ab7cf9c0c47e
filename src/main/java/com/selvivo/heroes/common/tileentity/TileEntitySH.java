package com.selvivo.heroes.common.tileentity;

import com.selvivo.heroes.common.network.MessageTileTrigger;
import com.selvivo.heroes.common.network.SHNetworkManager;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

/**
 * A tile entity of the mod: its own data is saved and loaded with it, and its client's copy may
 * send data to it on the server.
 */
public abstract class TileEntitySH extends TileEntity
{
    @Override
    public void func_145841_b(NBTTagCompound nbt)
    {
        // The vanilla data goes first and the subclass's goes into the same compound, so subclass
        // keys must not reuse "id", "x", "y" or "z".
        super.func_145841_b(nbt);
        writeCustomNBT(nbt);
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt)
    {
        super.func_145839_a(nbt);
        readCustomNBT(nbt);
    }

    protected abstract void writeCustomNBT(NBTTagCompound nbt);

    protected abstract void readCustomNBT(NBTTagCompound nbt);

    /**
     * Sends what data writes to this tile entity on the server.
     */
    public void sendToServer(Consumer<ByteBuf> data)
    {
        // Each call writes into a fresh buffer, which the message then carries.
        ByteBuf buf = Unpooled.buffer();
        data.accept(buf);
        // Sent from a client only, and it names this tile entity by its position.
        SHNetworkManager.wrapper.sendToServer(new MessageTileTrigger(this, buf));
    }

    /**
     * Reads on the server what the sender's client sent; a tile entity that takes none ignores it.
     */
    public void receive(EntityPlayer sender, ByteBuf buf)
    {
    }
}
