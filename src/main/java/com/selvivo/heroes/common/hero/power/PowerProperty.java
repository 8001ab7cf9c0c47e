/*
 * Defines the fixed set of settings a modifier entry can carry, each with a name, a Java class, a
 * JSON reader and a default. Each constant registers itself by name in REGISTRY as it is built,
 * which lets Power.Adapter map a file key to a property. The constructor is private, so no other
 * properties can be made. ModifierEntry.get falls back to getDefault when an entry's file did not
 * set the property.
 */
package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.client.json.JsonType;
import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.DamageType;
import com.selvivo.heroes.common.equipment.EquipmentSet;
import com.selvivo.heroes.common.hero.power.prop.Grabbables;
import com.selvivo.heroes.common.hero.power.prop.Leaping;
import com.selvivo.heroes.common.hero.power.prop.Shield;
import com.selvivo.heroes.common.hero.power.prop.Telekinesis;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A setting of a modifier in a power file, read by its name with the reader of its JSON type.
 */
public class PowerProperty<T>
{
    /**
     * Must be declared before the constants, because their constructors put into it during static
     * initialisation; declared later it would still be null then. The LinkedHashMap keeps
     * declaration order.
     */
    public static final Map<String, PowerProperty<?>> REGISTRY = new LinkedHashMap<>();

    public static final PowerProperty<Boolean> IS_TOGGLE = new PowerProperty<>("is_toggle", Boolean.class, JsonType.BOOLEAN, false);
    public static final PowerProperty<Boolean> IS_INSTANT = new PowerProperty<>("is_instant", Boolean.class, JsonType.BOOLEAN, false);
    public static final PowerProperty<Boolean> IS_ABSOLUTE = new PowerProperty<>("is_absolute", Boolean.class, JsonType.BOOLEAN, false);
    public static final PowerProperty<Float> FACTOR = new PowerProperty<>("factor", Float.class, JsonType.FLOAT, 1.0F);
    public static final PowerProperty<Float> MIN_SIZE = new PowerProperty<>("min_size", Float.class, JsonType.FLOAT, 1.0F);
    public static final PowerProperty<Float> MAX_SIZE = new PowerProperty<>("max_size", Float.class, JsonType.FLOAT, 1.0F);
    public static final PowerProperty<Float> RANGE = new PowerProperty<>("range", Float.class, JsonType.FLOAT, 16.0F);
    public static final PowerProperty<Float> KNOCKBACK = new PowerProperty<>("knockback", Float.class, JsonType.FLOAT, 0.0F);
    public static final PowerProperty<Float> CHARGE_TIME = new PowerProperty<>("charge_time", Float.class, JsonType.FLOAT, 20.0F);
    public static final PowerProperty<Integer> DELAY = new PowerProperty<>("delay", Integer.class, JsonType.INTEGER, 0);
    public static final PowerProperty<DamageType> DAMAGE_TYPE = new PowerProperty<>("damage_type", DamageType.class, JsonType.DAMAGE_TYPE, DamageType.BLUNT);
    public static final PowerProperty<DamageProfile> DAMAGE_PROFILE = new PowerProperty<>("damage_profile", DamageProfile.class, JsonType.DAMAGE_PROFILE, DamageProfiles.DEFAULT);
    /**
     * The one instance made here is the default for every entry that leaves the property out, so
     * all those entries share it.
     */
    public static final PowerProperty<Telekinesis> TELEKINESIS = new PowerProperty<>("telekinesis", Telekinesis.class, JsonType.TELEKINESIS, new Telekinesis());
    public static final PowerProperty<Grabbables> CAN_GRAB = new PowerProperty<>("can_grab", Grabbables.class, JsonType.GRABBABLES, new Grabbables());
    public static final PowerProperty<Leaping> LEAP_AMOUNT = new PowerProperty<>("leap_amount", Leaping.class, JsonType.LEAPING, new Leaping());
    /**
     * With a null default, get returns null for any entry that does not set "equipment".
     */
    public static final PowerProperty<EquipmentSet> EQUIPMENT = new PowerProperty<>("equipment", EquipmentSet.class, JsonType.EQUIPMENT, null);
    public static final PowerProperty<Shield> SHIELD = new PowerProperty<>("shield", Shield.class, JsonType.SHIELD, Shield.DEFAULT);
    public static final PowerProperty<SoundDispatcher> SOUND_EVENTS = new PowerProperty<>("sound_events", SoundDispatcher.class, JsonType.SOUND_DISPATCHER, SoundDispatcher.EMPTY);

    public final String name;
    private final Class<T> type;
    private final JsonType jsonType;
    private final T defaultValue;

    private PowerProperty(String name, Class<T> type, JsonType jsonType, T defaultValue)
    {
        this.name = name;
        this.type = type;
        this.jsonType = jsonType;
        this.defaultValue = defaultValue;
        // A second property with the same name would replace the first in the map.
        REGISTRY.put(name, this);
    }

    public static PowerProperty<?> get(String key)
    {
        // Null for an unknown key; Power.Adapter then warns and skips the value.
        return REGISTRY.get(key);
    }

    public Class<T> getType()
    {
        return type;
    }

    public T getDefault()
    {
        return defaultValue;
    }

    /**
     * The value at the reader, or null where the reader holds no value of this type.
     */
    public T read(JsonReader in) throws IOException
    {
        // cast passes null through unchanged; a non-null value of another class would throw
        // ClassCastException.
        return type.cast(jsonType.read(in));
    }

    public Predicate<ModifierEntry> isValue(T value)
    {
        // Objects.equals lets null match. For example, EQUIPMENT.isValue(null) accepts every entry
        // that sets no equipment.
        return e -> Objects.equals(e.get(this), value);
    }

    @Override
    public String toString()
    {
        return name;
    }
}
