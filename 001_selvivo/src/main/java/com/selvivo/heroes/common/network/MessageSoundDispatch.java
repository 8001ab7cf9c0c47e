/*
 * Relays a SoundTrigger fired by an entity, and the receiver dispatches it at that same entity
 * through the target's dispatcher. The header int packs the entity id, the target's
 * DispatchTargetFormat ordinal and the includeSender flag. It is followed by the trigger ordinal
 * as one byte, then the target's own bytes, whose decoder is chosen by that format.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.json.sound.SoundTrigger;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

public class MessageSoundDispatch extends AbstractMessage<MessageSoundDispatch>
{
    private int id;
    private boolean includeSender;
    private SoundTrigger trigger;
    private IDispatchTarget target;

    public MessageSoundDispatch()
    {
    }

    public MessageSoundDispatch(Entity entity, SoundTrigger trigger, IDispatchTarget target, boolean includeSender)
    {
        this.id = entity.func_145782_y();
        this.trigger = trigger;
        this.target = target;
        this.includeSender = includeSender;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        final int i;

        // Low 29 bits: entity id, bits 29-30: target format, bit 31: includeSender
        id = (i = buf.readInt()) & 0x1FFFFFFF;
        includeSender = ((i >>> 31) & 1) == 1;
        // The trigger byte is read unsigned and passed through MathHelper.func_76125_a with bounds
        // 0 and the last ordinal before indexing.
        trigger = SoundTrigger.values()[MathHelper.func_76125_a(buf.readByte() & 0xFF, 0, SoundTrigger.values().length - 1)];
        // Only two bits hold the format, so at most four DispatchTargetFormat values can be told
        // apart.
        target = DispatchTargetFormat.values()[(i >> 29) & 3].fromBytes(buf);
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeInt((id & 0x1FFFFFFF) | (includeSender ? 1 : 0) << 31 | target.getFormat().ordinal() << 29);
        buf.writeByte(trigger.ordinal() & 0xFF);
        target.dispatchToBytes(buf);
    }

    @Override
    public void receive()
    {
        Entity source;

        // On the server it dispatches whenever the entity is found. On a client, a source that
        // FiskHeroes.proxy.isClientPlayer reports as the client player is skipped unless
        // includeSender was set.
        if (target != null && (source = getEntity(Entity.class, id)) != null && (context.side.isServer() || includeSender || !FiskHeroes.proxy.isClientPlayer(source)))
        {
            target.getDispatcher().dispatchAtEntity(source, trigger, target, false);
        }
    }
}
