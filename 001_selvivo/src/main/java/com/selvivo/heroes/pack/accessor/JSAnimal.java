/*
 * Wraps an EntityAnimal in a script-facing accessor that extends the generic entity wrapper. wrap
 * returns a new wrapper for an animal and the shared NULL instance for anything else. The type
 * checks claim ANIMAL first and then defer to the parent. Null answers both animal queries with
 * false, so it never reads its null entity.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.pack.accessor.Accessor.MethodDesc;
import com.selvivo.heroes.pack.accessor.Accessor.ParamNames;
import com.selvivo.heroes.pack.accessor.entity.AccessorType;
import com.selvivo.heroes.pack.accessor.entity.JSEntity;
import com.selvivo.heroes.pack.accessor.entity.JSEntityGeneric;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityAnimal;

@Accessor
public class JSAnimal extends JSEntityGeneric
{
    /**
     * Shared fallback for every non-animal entity; its entity field is null.
     */
    public static final JSAnimal NULL = new Null();

    /**
     * This is the same object handed to super, kept with its animal type so the animal-only calls
     * below need no cast.
     */
    private final EntityAnimal entity;

    protected JSAnimal(EntityAnimal entity)
    {
        super(entity);
        this.entity = entity;
    }

    public static JSAnimal wrap(Entity entity)
    {
        return entity instanceof EntityAnimal ? new JSAnimal((EntityAnimal) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.ANIMAL.name();
    }

    @Override
    public boolean is(String type)
    {
        // ANIMAL is tested first and the parent decides otherwise, so an animal also answers true
        // for the broader types the parent accepts.
        return AccessorType.ANIMAL.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.ANIMAL.matches(type) ? this : super.as(type);
    }

    @MethodDesc("Checks if this animal is currently in \"love mode\".")
    public boolean isInLove()
    {
        return entity.func_70880_s();
    }

    @ParamNames("item")
    @MethodDesc("Checks if the specified item can be used to breed this animal.")
    public boolean isBreedingItem(JSItem item)
    {
        // When item is JSItem.EMPTY its stack is null, and that null is passed through unchanged.
        return entity.func_70877_b(item.stack);
    }

    /**
     * Both animal-specific queries are overridden below, so neither one reaches the null entity
     * passed to super.
     */
    private static class Null extends JSAnimal
    {
        public Null()
        {
            super(null);
        }

        @Override
        public boolean isInLove()
        {
            return false;
        }

        @Override
        public boolean isBreedingItem(JSItem item)
        {
            return false;
        }
    }
}
