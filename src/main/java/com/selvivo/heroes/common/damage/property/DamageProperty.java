package com.selvivo.heroes.common.damage.property;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A property of a damage profile beside its damage types, such as setting the target on fire.
 */
public class DamageProperty<T>
{
    /**
     * Filled by the constructor as each constant below loads. It is keyed by name, so names must
     * be unique, and the linked map keeps declaration order.
     */
    public static final Map<String, DamageProperty<?>> REGISTRY = new LinkedHashMap<>();

    /** Mobs killed by the damage drop their cooked meat. */
    public static final DamageProperty<Boolean> COOK_ENTITY = new DamageProperty<>("COOK_ENTITY", Boolean.class);
    /** How much of the damage is lost over the distance a projectile flies. */
    public static final DamageProperty<Float> DAMAGE_DROPOFF = new DamageProperty<>("DAMAGE_DROPOFF", Float.class);
    /** Heat given to the target's temperature. */
    public static final DamageProperty<Integer> HEAT_TRANSFER = new DamageProperty<>("HEAT_TRANSFER", Integer.class);
    /** The ticks the target can't be hurt again after a hit. */
    public static final DamageProperty<Integer> HIT_COOLDOWN = new DamageProperty<>("HIT_COOLDOWN", Integer.class);
    /** The seconds the target burns. */
    public static final DamageProperty<Integer> IGNITE = new DamageProperty<>("IGNITE", Integer.class);
    /** The chance that lightning strikes the target. */
    public static final DamageProperty<Float> LIGHTNING_STRIKE = new DamageProperty<>("LIGHTNING_STRIKE", Float.class);
    /** The share of the knockback that the target is spared. */
    public static final DamageProperty<Float> REDUCE_KNOCKBACK = new DamageProperty<>("REDUCE_KNOCKBACK", Float.class);

    public final String name;
    /**
     * The class of the value the property takes, such as Float for DAMAGE_DROPOFF.
     */
    private final Class<T> type;

    private DamageProperty(String name, Class<T> type)
    {
        this.name = name;
        this.type = type;
        // With the constructor private, the registry holds exactly the constants declared here,
        // from the moment the class loads.
        REGISTRY.put(name, this);
    }

    public Class<T> getType()
    {
        return type;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
