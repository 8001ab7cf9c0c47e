/*
 * Sends an entity's field_70122_E flag, which the receiver copies onto the entity with that id.
 * The flag is packed into the id's sign bit, so the whole message is one int.
 */
package com.selvivo.heroes.common.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

public class MessageOnGround extends AbstractMessage<MessageOnGround>
{
    private int id;
    private boolean onGround;

    public MessageOnGround()
    {
    }

    public MessageOnGround(EntityPlayer player)
    {
        this.id = player.func_145782_y();
        this.onGround = player.field_70122_E;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // The sign bit of the id carries the onGround flag
        id = buf.readInt();
        // For example, id 42 with the flag set arrives as 0x8000002A: bit 31 gives true, and
        // clearing it restores 42.
        onGround = ((id >> 31) & 1) == 1;
        id &= ~(1 << 31);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt(id & ~(1 << 31) | (onGround ? 1 << 31 : 0));
    }

    @Override
    public void receive()
    {
        EntityPlayer player = getPlayer(id);

        if (player != null)
        {
            player.field_70122_E = onGround;
        }
    }
}
