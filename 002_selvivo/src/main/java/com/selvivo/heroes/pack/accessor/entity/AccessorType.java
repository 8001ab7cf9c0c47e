/*
 * Maps each script-facing accessor type name to a test on an entity's class and to a factory that
 * wraps an entity in the matching accessor. Callers turn a name into a constant with get, which
 * first checks the name against PATTERN. They then use is to test an object and as to wrap an
 * entity in that type's accessor.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.pack.accessor.JSAnimal;

import java.util.StringJoiner;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IEntityOwnable;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntitySlime;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayer;

public enum AccessorType
{
    /**
     * Its predicate accepts any class, so ENTITY.is returns true for every non-null object.
     */
    ENTITY(t -> true, JSEntity.class, JSEntityGeneric::wrap),
    LIVING(EntityLivingBase.class::isAssignableFrom, JSEntityLiving.class, JSEntityLiving::wrap),
    /**
     * The cast lets this constant reuse JSPlayer.wrap, which takes a living entity and returns
     * JSPlayer.NULL for non-players.
     */
    PLAYER(EntityPlayer.class::isAssignableFrom, JSPlayer.class, t -> JSPlayer.wrap((EntityLivingBase) t)),
    ANIMAL(EntityAnimal.class::isAssignableFrom, JSAnimal.class, JSAnimal::wrap),
    OWNABLE(IEntityOwnable.class::isAssignableFrom, JSOwnable.class, JSOwnable::wrap),
    TAMEABLE(EntityTameable.class::isAssignableFrom, JSTameable.class, JSTameable::wrap),
    SHEEP(EntitySheep.class::isAssignableFrom, JSSheep.class, JSSheep::wrap),
    SKELETON(EntitySkeleton.class::isAssignableFrom, JSSkeleton.class, JSSkeleton::wrap),
    SLIME(EntitySlime.class::isAssignableFrom, JSSlime.class, JSSlime::wrap),
    TENTACLE(EntityTentacle.class::isAssignableFrom, JSTentacle.class, JSTentacle::wrap);

    /**
     * Every constant name joined by '|', e.g. ENTITY|LIVING|PLAYER|...|TENTACLE, used as a regular
     * expression of alternatives.
     */
    public static final String PATTERN;

    private final Predicate<Class> pred;
    private final Function<Entity, JSEntity> func;

    public final Class type;

    /**
     * In an enum, static initializers run after all constants are constructed, so values() is
     * already complete here.
     */
    static
    {
        StringJoiner s = new StringJoiner("|");

        for (AccessorType type : values())
        {
            s.add(type.name());
        }

        PATTERN = s.toString();
    }

    AccessorType(Predicate<Class> predicate, Class typeClass, Function<Entity, JSEntity> function)
    {
        pred = predicate;
        func = function;
        type = typeClass;
    }

    public boolean is(Object obj)
    {
        // Tests the runtime class, so a player object also satisfies LIVING and ENTITY, not only
        // PLAYER.
        return obj != null && pred.test(obj.getClass());
    }

    public JSEntity as(Entity entity)
    {
        return func.apply(entity);
    }

    public boolean matches(String type)
    {
        return name().equals(type);
    }

    /**
     * The entity that an accessor wraps, or null for none.
     */
    public static Entity getEntity(JSEntity entity)
    {
        return entity instanceof JSEntityGeneric ? ((JSEntityGeneric) entity).entity : null;
    }

    public static AccessorType get(String type)
    {
        validate(type);
        return valueOf(type);
    }

    public static void validate(String type) throws IllegalArgumentException
    {
        // String.matches needs the whole string to match one alternative, so 'PLAYER' passes while
        // 'player' or 'PLAY' throw; a null type throws NullPointerException here instead.
        if (!type.matches(PATTERN))
        {
            throw new IllegalArgumentException(String.format("Unknown accessor type: '%s'", type));
        }
    }
}
