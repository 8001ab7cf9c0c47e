package com.selvivo.heroes.common.config;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.registry.FiskRegistryNumerical;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

import net.minecraft.entity.Entity;

/**
 * A setting of the game's rules for heroes, such as whether intangibility is allowed. A hero may
 * set its own value of a rule; otherwise the rule's value holds.
 */
public class Rule<T>
{
    public static final FiskRegistryNumerical<Rule<?>> REGISTRY = new FiskRegistryNumerical<>("fiskheroes", null);

    /**
     * Each rule's type must match the class given, since registry readers go by getType.
     */
    public static final Rule<Boolean> ALLOW_INTANGIBILITY = new Rule<>(Boolean.class, true);
    /** Ticks between two shots of a desert eagle, before the difficulty's spread. */
    public static final Rule<Integer> COOLDOWN_DESERTEAGLE = new Rule<>(Integer.class, 10);
    /** How many times its bullet's damage a desert eagle deals. */
    public static final Rule<Float> DMGMULT_DESERTEAGLE = new Rule<>(Float.class, 2.0F);
    public static final Rule<Float> RANGE_DESERTEAGLE = new Rule<>(Float.class, 48.0F);
    /** Degrees a desert eagle's shot may stray each way. */
    public static final Rule<Float> SPREAD_DESERTEAGLE = new Rule<>(Float.class, 1.0F);
    public static final Rule<Float> RECOIL_DESERTEAGLE = new Rule<>(Float.class, 5.0F);
    /** Whether a player shrunk below its size for long enough goes into the quantum realm. */
    public static final Rule<Boolean> ALLOW_QR = new Rule<>(Boolean.class, true);
    /** Whether a suit with sentry mode may be stepped out of. */
    public static final Rule<Boolean> ALLOW_SENTRYMODE = new Rule<>(Boolean.class, true);
    /** The damage each tick of an entity without air to breathe. */
    public static final Rule<Float> DMG_QR_SUFFOCATE = new Rule<>(Float.class, 1.0F);
    /** Ticks a shrunk player takes to go into the quantum realm; below 0, never. */
    public static final Rule<Integer> TICKS_QRTIMER = new Rule<>(Integer.class, 100);

    /** How many times its damage a laser bolt deals. */
    public static final Rule<Float> DMGMULT_LASERBOLT = new Rule<>(Float.class, 1.0F);
    /** Ticks a chronos rifle cools down after a shot. */
    public static final Rule<Integer> COOLDOWN_CHRONOSRIFLE = new Rule<>(Integer.class, 20);

    /** Blocks the cold gun's beam reaches once it has wound up. */
    public static final Rule<Float> RANGE_COLDGUN = new Rule<>(Float.class, 16.0F);
    /** The damage of each tick of the cold gun's beam on an entity. */
    public static final Rule<Float> DMG_COLDGUN = new Rule<>(Float.class, 2.0F);
    /** Ticks the cold gun reloads after a grenade. */
    public static final Rule<Integer> COOLDOWN_COLDGUN = new Rule<>(Integer.class, 40);

    public final T defaultValue;
    public final Delegate delegate = new Delegate();
    private final Class<T> type;
    private T value;

    private Rule(Class<T> type, T defaultValue)
    {
        this.type = type;
        // The default stays fixed while set changes value.
        this.defaultValue = value = defaultValue;
    }

    /**
     * Registers each rule above, named fiskheroes:<field name in lower case>.
     */
    public static void init()
    {
        // getFields lists only public fields, so a rule must be public and static to be
        // registered; the test matches the raw class whatever its type argument.
        for (Field field : Rule.class.getFields())
        {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == Rule.class)
            {
                try
                {
                    String name = "fiskheroes:" + field.getName().toLowerCase(Locale.ROOT);

                    // A name already there is skipped, so calling init again registers nothing
                    // twice.
                    if (!REGISTRY.func_148741_d(name))
                    {
                        // The fields are static, so no instance is needed.
                        REGISTRY.putObject(name, (Rule<?>) field.get(null));
                    }
                }
                catch (IllegalAccessException e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public Class<T> getType()
    {
        return type;
    }

    public boolean ofType(Class<?> c)
    {
        // The class must be the same: Integer.class matches an Integer rule, int.class does not.
        return type == c;
    }

    public T get()
    {
        return value;
    }

    public void set(T value)
    {
        this.value = value;
    }

    public T get(Entity entity, Hero hero)
    {
        // The hero's own value wins; with no hero, or a null from the hero, the rule's value
        // holds.
        T t = hero != null ? hero.getRuleValue(this) : null;
        return t != null ? t : value;
    }

    public T get(Entity entity, HeroIteration iter)
    {
        // A null iteration counts as no hero.
        return get(entity, iter != null ? iter.hero : null);
    }

    public T getHero(Entity entity)
    {
        // Uses whatever HeroTracker gives for the entity.
        return get(entity, HeroTracker.get(entity));
    }

    /**
     * The rule's registry name.
     */
    public class Delegate
    {
        public String name()
        {
            // Looked up at each call, from the name the rule was registered under.
            return REGISTRY.getNameForObject(Rule.this);
        }
    }
}
