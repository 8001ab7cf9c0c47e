/*
 * Wraps entities that implement IEntityOwnable so scripts can read their owner, answering OWNABLE
 * type checks before deferring to the generic entity wrapper. For anything else, wrap yields the
 * shared NULL instance, whose getOwner returns JSEntity.NULL instead of reading its null entity.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.pack.accessor.Accessor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IEntityOwnable;

@Accessor
public class JSOwnable extends JSEntityGeneric
{
    public static final JSOwnable NULL = new Null();
    /**
     * The same object as the wrapped entity, held under its interface type so getOwner needs no
     * cast.
     */
    private final IEntityOwnable ownable;

    protected JSOwnable(IEntityOwnable entityIn)
    {
        super((Entity) entityIn);
        ownable = entityIn;
    }

    public static JSOwnable wrap(Entity entity)
    {
        return entity instanceof IEntityOwnable ? new JSOwnable((IEntityOwnable) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.OWNABLE.name();
    }

    @Override
    public boolean is(String type)
    {
        return AccessorType.OWNABLE.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.OWNABLE.matches(type) ? this : super.as(type);
    }

    public JSEntity getOwner()
    {
        return JSEntity.wrap(ownable.func_70902_q());
    }

    private static class Null extends JSOwnable
    {
        public Null()
        {
            super(null);
        }

        @Override
        public JSEntity getOwner()
        {
            return JSEntity.NULL;
        }
    }
}
