/*
 * Describes an object that owns a SoundDispatcher and can write itself to a buffer, with default
 * helpers that pass sound triggers for an entity on to that dispatcher.
 */
package com.selvivo.heroes.client.json.sound;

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

        if (dispatcher != null)
        {
            dispatcher.dispatchAtEntity(entity, trigger, this, true);
            return;
        }

        // Reached only when getDispatcher returns null; the message names the trigger, the
        // implementing class and the target.
        throw new UnsupportedOperationException(String.format("Unable to dispatch sound event %s for %s %s", trigger, getClass().getSimpleName(), this));
    }

    default void broadcastSoundAtEntity(Entity entity, SoundTrigger trigger)
    {
        SoundDispatcher dispatcher = getDispatcher();

        if (dispatcher != null)
        {
            // Unlike dispatchSoundAtEntity, this passes no includeSender flag.
            dispatcher.broadcastAtEntity(entity, trigger, this);
            return;
        }

        throw new UnsupportedOperationException(String.format("Unable to dispatch sound event %s for %s %s", trigger, getClass().getSimpleName(), this));
    }
}
