/*
 * Base of the script-facing entity accessors, and home of its own null object. wrap picks an
 * accessor by walking AccessorType's values from last to first, takes the first one whose is()
 * accepts the entity, and otherwise falls back to JSEntityGeneric. type, is and as answer for
 * ENTITY here. Subclasses check their own type first and then defer to these. The abstract getters
 * are filled by subclasses and by Null, which answers zero, false, an empty string or the ZERO
 * vector.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.pack.accessor.Accessor;
import com.selvivo.heroes.pack.accessor.JSVector3;
import com.selvivo.heroes.pack.accessor.JSWorld;

import net.minecraft.entity.Entity;

/**
 * What a pack script sees of an entity. NULL stands for no entity: it exists not, and every
 * query gives a zero, false or empty answer.
 */
@Accessor
public abstract class JSEntity
{
    public static final JSEntity NULL = new Null();

    /**
     * The most specific accessor for the entity, or NULL for none.
     */
    public static JSEntity wrap(Entity entity)
    {
        if (entity == null)
        {
            return NULL;
        }
        AccessorType[] types = AccessorType.values();

        // This walks from the last constant down to index 1, so later constants are tried first
        // and the one at index 0 is never asked. With three constants, for example, indices 2 and
        // then 1 are checked before the generic fallback.
        for (int i = types.length - 1; i > 0; --i)
        {
            if (types[i].is(entity))
            {
                return types[i].as(entity);
            }
        }
        // No listed type took the entity, so it gets the generic accessor.
        return JSEntityGeneric.wrap(entity);
    }

    @Accessor.MethodDesc("Gets the accessor type of this entity.")
    public String type()
    {
        return AccessorType.ENTITY.name();
    }

    @Accessor.MethodDesc("Checks if this entity is of the accessor type.")
    public boolean is(String type)
    {
        return AccessorType.ENTITY.matches(type);
    }

    @Accessor.MethodDesc("Gets this entity as the accessor type.")
    public JSEntity as(String type)
    {
        // Asking for a type this does not match gives NULL rather than null, so a script can keep
        // calling methods on the result and get empty answers.
        return AccessorType.ENTITY.matches(type) ? this : NULL;
    }

    public abstract boolean exists();

    public abstract JSWorld world();

    public abstract int getAir();

    public abstract boolean isSneaking();

    public abstract boolean isSprinting();

    public abstract boolean isBurning();

    public abstract boolean isOnGround();

    public abstract boolean isAlive();

    public abstract boolean isInvulnerable();

    public abstract boolean isInWater();

    public abstract boolean isWet();

    public abstract String getName();

    public abstract String getUUID();

    public abstract int ticksExisted();

    public abstract double posX();

    public abstract double posY();

    public abstract double posZ();

    public abstract JSVector3 pos();

    public abstract double motionX();

    public abstract double motionY();

    public abstract double motionZ();

    public abstract JSVector3 motion();

    public abstract Object getData(String key);

    public abstract Object getInterpolatedData(String key);

    public abstract double loop(double ticks);

    public abstract void playSound(String sound, double volume, double pitch);

    @Override
    public String toString()
    {
        // For NULL this prints ENTITY[], since Null keeps the base type() and its name is empty.
        return type() + "[" + getName() + "]";
    }

    private static class Null extends JSEntity
    {
        @Override
        public boolean is(String type)
        {
            // NULL matches no type, not even ENTITY, although its type() still reports ENTITY.
            return false;
        }

        @Override
        public JSEntity as(String type)
        {
            // Any cast of NULL stays NULL, so chained as calls keep answering.
            return this;
        }

        @Override
        public boolean exists()
        {
            return false;
        }

        @Override
        public JSWorld world()
        {
            // Hands out a wrapper around a null world rather than null, so world queries answer
            // through JSWorld's null checks.
            return JSWorld.wrap(null);
        }

        @Override
        public int getAir()
        {
            return 0;
        }

        @Override
        public boolean isSneaking()
        {
            return false;
        }

        @Override
        public boolean isSprinting()
        {
            return false;
        }

        @Override
        public boolean isBurning()
        {
            return false;
        }

        @Override
        public boolean isOnGround()
        {
            return false;
        }

        @Override
        public boolean isAlive()
        {
            return false;
        }

        @Override
        public boolean isInvulnerable()
        {
            return false;
        }

        @Override
        public boolean isInWater()
        {
            return false;
        }

        @Override
        public boolean isWet()
        {
            return false;
        }

        @Override
        public String getName()
        {
            return "";
        }

        @Override
        public String getUUID()
        {
            return "";
        }

        @Override
        public int ticksExisted()
        {
            return 0;
        }

        @Override
        public double posX()
        {
            return 0;
        }

        @Override
        public double posY()
        {
            return 0;
        }

        @Override
        public double posZ()
        {
            return 0;
        }

        @Override
        public JSVector3 pos()
        {
            return JSVector3.ZERO;
        }

        @Override
        public double motionX()
        {
            return 0;
        }

        @Override
        public double motionY()
        {
            return 0;
        }

        @Override
        public double motionZ()
        {
            return 0;
        }

        @Override
        public JSVector3 motion()
        {
            return JSVector3.ZERO;
        }

        @Override
        public Object getData(String key)
        {
            return null;
        }

        @Override
        public Object getInterpolatedData(String key)
        {
            return null;
        }

        @Override
        public double loop(double ticks)
        {
            return 0;
        }

        @Override
        public void playSound(String sound, double volume, double pitch)
        {
        }
    }
}
