/*
 * Groups the three messages that move per-player save bytes for a Cartridge. RequestStats asks the
 * server to load the player's stored bytes through MCGameboiiSave, and if any exist the server
 * answers that player with Load. Load hands the bytes to the cartridge's Engine, and Save stores
 * bytes in MCGameboiiSave on the server. Save and Load share one wire format: the cartridge
 * ordinal as a byte, an int length, then the raw bytes. Each receive prints and swallows its
 * exceptions, so a failed load sends no reply.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.gameboii.Cartridge;
import com.selvivo.gameboii.Engine;
import com.selvivo.heroes.common.gameboii.MCGameboiiSave;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class MessageGameboii
{
    private abstract static class SaveLoad<T extends AbstractMessage<T>> extends AbstractMessage<T>
    {
        Cartridge cartridge;
        byte[] data;
        
        public SaveLoad()
        {
        }
        
        public SaveLoad(Cartridge cartridge, byte[] data)
        {
            this.cartridge = cartridge;
            this.data = data;
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            // The byte is reduced modulo the number of cartridges. For example, with four
            // cartridges a byte of 5 picks ordinal 1.
            cartridge = Cartridge.values()[buf.readByte() % Cartridge.values().length];
            int length = buf.readInt();

            // Rejecting a negative length, or one longer than what remains, stops the array
            // allocation and the read below from going past the message.
            if (length < 0 || length > buf.readableBytes())
            {
                throw new IndexOutOfBoundsException("Invalid data length " + length + ", readable bytes " + buf.readableBytes());
            }
            data = new byte[length];
            buf.readBytes(data);
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            buf.writeByte(cartridge.ordinal());
            buf.writeInt(data.length);
            buf.writeBytes(data);
        }
    }
    
    public static class Save extends SaveLoad<Save>
    {
        public Save()
        {
        }
        
        public Save(Cartridge cartridge, byte[] data)
        {
            super(cartridge, data);
        }

        @Override
        public void receive()
        {
            EntityPlayer player = context.getServerHandler().field_147369_b;
            
            try
            {
                new MCGameboiiSave(player).saveData(data, cartridge);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public static class Load extends SaveLoad<Load>
    {
        public Load()
        {
        }
        
        public Load(Cartridge cartridge, byte[] data)
        {
            super(cartridge, data);
        }

        @Override
        public void receive()
        {
            try
            {
                Engine.get(cartridge).readSaveData(data);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    public static class RequestStats extends AbstractMessage<RequestStats>
    {
        private Cartridge cartridge;

        public RequestStats()
        {
        }
        
        public RequestStats(Cartridge cartridge)
        {
            this.cartridge = cartridge;
        }

        @Override
        public void fromBytes(ByteBuf buf)
        {
            cartridge = Cartridge.values()[buf.readByte() % Cartridge.values().length];
        }

        @Override
        public void toBytes(ByteBuf buf)
        {
            buf.writeByte(cartridge.ordinal());
        }

        @Override
        public void receive()
        {
            EntityPlayer player = context.getServerHandler().field_147369_b;
            
            try
            {
                byte[] data = new MCGameboiiSave(player).loadData(cartridge);
                
                // No reply is sent when nothing is stored for this cartridge.
                if (data != null)
                {
                    SHNetworkManager.wrapper.sendTo(new MessageGameboii.Load(cartridge, data), (EntityPlayerMP) player);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
