package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.client.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.hero.modifier.Modifier;

import io.netty.buffer.ByteBuf;

import java.util.Map;

/**
 * One modifier of a power with its property values. Its id is the key it has in the power file:
 * the modifier's name, with "|id" after it where a power holds the modifier more than once.
 */
public class ModifierEntry implements IDispatchTarget<ModifierEntry>
{
    public final Modifier modifier;
    public final String id;
    private final Map<PowerProperty<?>, Object> properties;
    /**
     * Set by Power.Adapter right after construction and before the entry is added; null until
     * then.
     */
    Power power;

    public ModifierEntry(Modifier modifier, String id, Map<PowerProperty<?>, Object> properties)
    {
        this.modifier = modifier;
        this.id = id;
        this.properties = properties;
    }

    public <T> T get(PowerProperty<T> property)
    {
        // An absent property yields its default. The cast is unchecked and relies on the map
        // holding only values read by the property itself.
        return properties.containsKey(property) ? (T) properties.get(property) : property.getDefault();
    }

    public Power getPower()
    {
        return power;
    }

    @Override
    public SoundDispatcher getDispatcher()
    {
        return get(PowerProperty.SOUND_EVENTS);
    }

    @Override
    public DispatchTargetFormat getFormat()
    {
        return DispatchTargetFormat.MODIFIER;
    }

    /**
     * The power's number, then the entry's place in it.
     */
    @Override
    public void dispatchToBytes(ByteBuf buf)
    {
        // The power must be registered; its number is sent as a short.
        buf.writeShort(PowerRegistry.INSTANCE.getIDForObject(power));
        // The entry's index in its power's list, sent as a byte; both sides must hold the same
        // modifiers in the same order.
        buf.writeByte(power.getModifiers().indexOf(this));
    }

    public static ModifierEntry fromBytes(ByteBuf buf)
    {
        // Masking reads the short unsigned, so numbers 32768 to 65535 come back unchanged.
        Power power = PowerRegistry.INSTANCE.getObjectById(buf.readShort() & 0xFFFF);
        // readByte is signed, so indices past 127 come back negative and are rejected below.
        int i = buf.readByte();
        // An unknown power or an index outside the list gives null.
        return power != null && i >= 0 && i < power.getModifiers().size() ? power.getModifiers().get(i) : null;
    }

    @Override
    public String toString()
    {
        return id;
    }
}
