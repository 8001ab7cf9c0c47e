/*
 * Carries a sound trigger to be played at an entity across the network. The sending side builds it
 * from an entity, a trigger and a dispatch target. toBytes packs it, fromBytes rebuilds it, and
 * receive replays the dispatch at the resolved entity on whichever side got it.
 */
package com.selvivo.heroes.common.network;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.pack.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;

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
        // The first int packs three fields: bits 0–28 hold the entity id, bits 29–30 the ordinal
        // of the target's format, and bit 31 the include-sender flag.
        int flags = buf.readInt();
        id = flags & 0x1FFFFFFF;
        includeSender = (flags >>> 31 & 1) == 1;
        // The unsigned byte is clamped to the enum's range, so an out-of-range value picks the
        // last trigger instead of throwing.
        trigger = SoundTrigger.values()[MathHelper.func_76125_a(buf.readByte() & 0xFF, 0, SoundTrigger.values().length - 1)];
        target = DispatchTargetFormat.values()[flags >> 29 & 3].fromBytes(buf);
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

        // A server always dispatches. A client skips its own player unless includeSender is set.
        // Nothing plays if the id no longer resolves to an entity.
        if (target != null && (source = getEntity(Entity.class, id)) != null
                && (context.side.isServer() || includeSender || !FiskHeroes.proxy.isClientPlayer(source)))
        {
            target.getDispatcher().dispatchAtEntity(source, trigger, target, false);
        }
    }
}
