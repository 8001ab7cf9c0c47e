/*
 * Tells the receiver to add an AnimationEntry to the PLAYER_ANIMATION list of the living entity
 * with the given id. AnimationEntry encodes itself right after the int id.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.client.json.animation.AnimationEntry;
import com.selvivo.heroes.common.data.var.Vars;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.EntityLivingBase;

public class MessagePlayAnimation extends AbstractMessage<MessagePlayAnimation>
{
    private int id;
    private AnimationEntry entry;

    public MessagePlayAnimation()
    {
    }

    public MessagePlayAnimation(EntityLivingBase entity, AnimationEntry entry)
    {
        this.id = entity.func_145782_y();
        this.entry = entry;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        id = buf.readInt();
        entry = AnimationEntry.fromBytes(buf);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(id);
        AnimationEntry.toBytes(entry, buf);
    }

    @Override
    public void receive()
    {
        EntityLivingBase entity;

        // Nothing happens if the entry decoded to null or no living entity has this id.
        if (entry != null && (entity = getEntity(EntityLivingBase.class, id)) != null)
        {
            // The entity returned by getPlayer() is skipped, so this message never adds the entry
            // to it.
            if (entity != getPlayer())
            {
                Vars.PLAYER_ANIMATION.get(entity).add(entry);
            }
        }
    }
}
