/*
 * Sound-triggering targets expose a SoundDispatcher, a DispatchTargetFormat and a way to write
 * themselves to a ByteBuf. The two default methods hand the target to its dispatcher and throw
 * UnsupportedOperationException when it has none.
 */
package com.selvivo.heroes.client.pack.json.sound;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;

public interface IDispatchTarget<T extends IDispatchTarget<T>>
{
    SoundDispatcher getDispatcher();

    DispatchTargetFormat getFormat();

    void dispatchToBytes(ByteBuf buf);

    default void dispatchSoundAtEntity(Entity entity, SoundTrigger trigger)
    {
        SoundDispatcher dispatcher = getDispatcher();

        if (dispatcher == null)
        {
            throw new UnsupportedOperationException(String.format("Unable to dispatch sound event %s for %s %s", trigger, getClass().getSimpleName(), this));
        }

        // The trailing true lets the dispatcher also notify the entity's own client when the range
        // allows it.
        dispatcher.dispatchAtEntity(entity, trigger, this, true);
    }

    default void broadcastSoundAtEntity(Entity entity, SoundTrigger trigger)
    {
        SoundDispatcher dispatcher = getDispatcher();

        if (dispatcher == null)
        {
            throw new UnsupportedOperationException(String.format("Unable to dispatch sound event %s for %s %s", trigger, getClass().getSimpleName(), this));
        }

        dispatcher.broadcastAtEntity(entity, trigger, this);
    }
}
