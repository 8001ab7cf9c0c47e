/*
 * Maps each kind of sound dispatch target to the function that rebuilds it from a network buffer.
 */
package com.selvivo.heroes.client.json.sound;

import com.selvivo.heroes.common.equipment.Equipment;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.spell.Spell;

import io.netty.buffer.ByteBuf;

import java.util.function.Function;

public enum DispatchTargetFormat
{
    /**
     * The mask reads the short as unsigned, so -1 becomes registry id 65535.
     */
    SUIT(buf -> Hero.REGISTRY.getObjectById(buf.readShort() & 0xFFFF)),
    MODIFIER(ModifierEntry::fromBytes),
    SPELL(Spell::fromBytes),
    EQUIPMENT(Equipment::fromBytes);

    private final Function<ByteBuf, IDispatchTarget> func;

    DispatchTargetFormat(Function<ByteBuf, IDispatchTarget> function)
    {
        func = function;
    }

    public IDispatchTarget fromBytes(ByteBuf buf)
    {
        return func.apply(buf);
    }
}
