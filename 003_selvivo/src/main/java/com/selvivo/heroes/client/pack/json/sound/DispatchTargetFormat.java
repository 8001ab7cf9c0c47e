/*
 * Maps each wire format to the function that rebuilds an IDispatchTarget from a ByteBuf, and
 * fromBytes just applies the constant's function, so the caller must pick the constant that
 * matches how the bytes were written.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.common.equipment.Equipment;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.spell.Spell;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.function.Function;

public enum DispatchTargetFormat
{
    SUIT(buf -> Hero.getHeroFromName(ByteBufUtils.readUTF8String(buf))),
    MODIFIER(ModifierEntry::fromBytes),
    SPELL(Spell::fromBytes),
    EQUIPMENT(Equipment::fromBytes),
    /**
     * No target can be read in this format; every read throws.
     */
    INTEGRATED(buf -> {
        throw new IllegalArgumentException();
    });

    private final Function<ByteBuf, IDispatchTarget> func;

    private DispatchTargetFormat(Function<ByteBuf, IDispatchTarget> function)
    {
        this.func = function;
    }

    public IDispatchTarget fromBytes(ByteBuf buf)
    {
        return func.apply(buf);
    }
}
