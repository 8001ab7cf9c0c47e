package com.selvivo.heroes.common.network;

import com.selvivo.heroes.client.sound.MovingSoundColdGun;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * A sound of the mod's that follows an entity, by its name, played by the clients that get it:
 * "cold_gun" is the cold gun's beam.
 */
public class MessageSHSound extends AbstractMessage<MessageSHSound>
{
    private int id;
    private String sound;

    public MessageSHSound()
    {
    }

    public MessageSHSound(Entity entity, String sound)
    {
        // The entity must not be null.
        this.id = entity.func_145782_y();
        this.sound = sound;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        id = buf.readInt();
        sound = ByteBufUtils.readUTF8String(buf);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(id);
        ByteBufUtils.writeUTF8String(buf, sound);
    }

    @Override
    public void receive()
    {
        // Only a living entity carries the sound; any other entity, or none, plays nothing.
        EntityLivingBase entity = getEntity(EntityLivingBase.class, id);

        // Any name other than "cold_gun" is received and dropped.
        if (entity != null && sound.equals("cold_gun"))
        {
            // Uses the client's Minecraft instance, which is why this message is only handled on
            // the client.
            Minecraft.func_71410_x().func_147118_V().func_147682_a(new MovingSoundColdGun(entity));
        }
    }
}
