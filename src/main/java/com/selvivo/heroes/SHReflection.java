/*
 * Reaches private fields and methods of the game's classes by reflection. Each lookup tries a list
 * of names in order and keeps the first one the class itself declares, as inherited members are
 * not found this way. A field is looked up once, when its FieldAccessor is built; a method is
 * looked up on its first use and then cached in a static field. Reflective failures, an exception
 * thrown by the called method included, come out as unchecked RuntimeException, except a field
 * with none of its names, which fails with IllegalStateException.
 */
package com.selvivo.heroes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.entity.Entity;
import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.MovingObjectPosition;

/**
 * Fields and methods of the game's classes that the mod uses though they are private.
 */
public class SHReflection
{
    /**
     * How far an entity walks before its next step sound.
     */
    public static final FieldAccessor<Integer> nextStepDistanceField = new FieldAccessor<>(Entity.class, "field_70150_b", "nextStepDistance");

    private static Method armSwingAnimationEnd;

    /**
     * How many ticks an arm swing of the entity takes.
     */
    public static int getArmSwingAnimationEnd(EntityLivingBase entity)
    {
        try
        {
            if (armSwingAnimationEnd == null)
            {
                Method method;

                try
                {
                    method = EntityLivingBase.class.getDeclaredMethod("func_82166_i");
                }
                catch (NoSuchMethodException e)
                {
                    // If neither name exists, this second NoSuchMethodException reaches the outer
                    // catch and becomes a RuntimeException.
                    method = EntityLivingBase.class.getDeclaredMethod("getArmSwingAnimationEnd");
                }
                method.setAccessible(true);
                armSwingAnimationEnd = method;
            }
            // An exception thrown inside the method arrives as InvocationTargetException, also a
            // ReflectiveOperationException, so it is rethrown the same way.
            return (Integer) armSwingAnimationEnd.invoke(entity);
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    private static Method rotateCorpse;

    /**
     * Turns the matrix as the renderer turns the entity's body before it draws it.
     */
    public static void rotateCorpse(RendererLivingEntity render, EntityLivingBase entity, float age, float bodyYaw, float partialTicks)
    {
        try
        {
            if (rotateCorpse == null)
            {
                // The parameter types must match exactly; the float arguments are boxed for the
                // call and unboxed by invoke.
                Class<?>[] params = {EntityLivingBase.class, float.class, float.class, float.class};
                Method method;

                try
                {
                    method = RendererLivingEntity.class.getDeclaredMethod("func_77043_a", params);
                }
                catch (NoSuchMethodException e)
                {
                    method = RendererLivingEntity.class.getDeclaredMethod("rotateCorpse", params);
                }
                method.setAccessible(true);
                rotateCorpse = method;
            }
            rotateCorpse.invoke(render, entity, age, bodyYaw, partialTicks);
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * A typed handle on one field; T is not checked, so a wrong T shows up as a ClassCastException
     * where the caller uses the value.
     */
    public static class FieldAccessor<T>
    {
        private final Field field;

        /**
         * The field by the first of its names that the class has.
         */
        public FieldAccessor(Class<?> type, String... names)
        {
            Field found = null;

            for (String name : names)
            {
                try
                {
                    found = type.getDeclaredField(name);
                    found.setAccessible(true);
                    // Stops at the first name that exists, so the order of the names sets which
                    // one wins.
                    break;
                }
                catch (NoSuchFieldException e)
                {
                    // The next name
                }
            }
            if (found == null)
            {
                // For nextStepDistanceField this happens while the class is initialised, so the
                // error becomes an ExceptionInInitializerError and SHReflection cannot be used at
                // all.
                throw new IllegalStateException("No field " + String.join(" or ", names) + " in " + type.getName());
            }
            field = found;
        }

        public T get(Object instance)
        {
            try
            {
                // A primitive field comes back boxed; the instance is ignored for a static field.
                return (T) field.get(instance);
            }
            catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
        }

        public void set(Object instance, T value)
        {
            try
            {
                // Setting a primitive field to null throws IllegalArgumentException, which this
                // catch does not take.
                field.set(instance, value);
            }
            catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Filled on the first call of onImpact, creeperExplode and canTriggerWalking respectively.
     */
    private static Method throwableImpact;
    private static Method creeperExplode;
    private static Method canTriggerWalking;

    /**
     * The method of the class by the first of its names that it has, made callable.
     */
    private static Method method(Class<?> type, Class<?>[] params, String... names) throws NoSuchMethodException
    {
        for (String name : names)
        {
            try
            {
                Method method = type.getDeclaredMethod(name, params);
                method.setAccessible(true);
                return method;
            }
            catch (NoSuchMethodException e)
            {
                // The next name
            }
        }
        // The message lists every name tried, as the field lookup does.
        throw new NoSuchMethodException(String.join(" or ", names) + " in " + type.getName());
    }

    private static Object invoke(Method method, Object instance, Object... args)
    {
        try
        {
            return method.invoke(instance, args);
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * The thrown thing hits what the position holds, as if it had flown into it.
     */
    public static void onImpact(EntityThrowable entity, MovingObjectPosition mop)
    {
        try
        {
            if (throwableImpact == null)
            {
                throwableImpact = method(EntityThrowable.class, new Class<?>[] { MovingObjectPosition.class }, "func_70184_a", "onImpact");
            }
        }
        catch (NoSuchMethodException e)
        {
            throw new RuntimeException(e);
        }
        // The call sits outside the try because invoke() already turns its own failures into
        // RuntimeException.
        invoke(throwableImpact, entity, mop);
    }

    /**
     * The creeper blows up at once.
     */
    public static void creeperExplode(EntityCreeper creeper)
    {
        try
        {
            if (creeperExplode == null)
            {
                // An empty parameter array selects the method that takes no arguments.
                creeperExplode = method(EntityCreeper.class, new Class<?>[0], "func_146077_cc", "explode");
            }
        }
        catch (NoSuchMethodException e)
        {
            throw new RuntimeException(e);
        }
        invoke(creeperExplode, creeper);
    }

    /**
     * Whether the entity's steps count as walking: its walked distance grows and it makes step
     * sounds.
     */
    public static boolean canTriggerWalking(Entity entity)
    {
        try
        {
            if (canTriggerWalking == null)
            {
                canTriggerWalking = method(Entity.class, new Class<?>[0], "func_70041_e_", "canTriggerWalking");
            }
        }
        catch (NoSuchMethodException e)
        {
            throw new RuntimeException(e);
        }
        return (Boolean) invoke(canTriggerWalking, entity);
    }
}
