/*
 * Pairs a registered spell type with its sound dispatcher. Over the network only the type's
 * registry number is sent, and the receiver rebuilds the spell with the sounds last loaded for
 * that type.
 */
package com.selvivo.heroes.common.spell;

import com.selvivo.heroes.client.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.json.sound.SoundDispatcher;

import io.netty.buffer.ByteBuf;

/**
 * One spell of a hero: its type and the sounds it makes.
 */
public class Spell implements IDispatchTarget<Spell>
{
    public final SpellType spellType;
    private final SoundDispatcher dispatcher;

    public Spell(SpellType type, SoundDispatcher dispatcher)
    {
        spellType = type;
        this.dispatcher = dispatcher;
    }

    @Override
    public SoundDispatcher getDispatcher()
    {
        return dispatcher;
    }

    @Override
    public DispatchTargetFormat getFormat()
    {
        return DispatchTargetFormat.SPELL;
    }

    @Override
    public void dispatchToBytes(ByteBuf buf)
    {
        // The number is the type's place in registration order, from 0, and fromBytes reads it
        // back as a short.
        buf.writeShort(SpellType.REGISTRY.getIDForObject(spellType));
    }

    /**
     * A spell of the type, with the sounds it makes everywhere.
     */
    public static Spell fromBytes(ByteBuf buf)
    {
        SpellType type = SpellType.REGISTRY.getObjectById(buf.readShort());
        // An unknown number gives the registry's default, which is null for spell types, so the
        // result is null.
        return type != null ? new Spell(type, SpellSet.SOUNDS.getOrDefault(type, SoundDispatcher.EMPTY)) : null;
    }
}
