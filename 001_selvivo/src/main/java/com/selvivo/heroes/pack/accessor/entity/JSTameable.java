/*
 * Extends the owner wrapper with tamed and sitting flags for EntityTameable, so a tameable wrapper
 * answers TAMEABLE, then OWNABLE, then generic type checks. wrap gives NULL for anything else, and
 * that placeholder returns JSEntity.NULL for the owner and false for both flags.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.pack.accessor.Accessor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityTameable;

@Accessor
public class JSTameable extends JSOwnable
{
    public static final JSTameable NULL = new Null();
    private final EntityTameable entity;

    private JSTameable(EntityTameable entityIn)
    {
        super(entityIn);
        // Kept under its concrete type, alongside the interface field the superclass holds, so the
        // flag getters need no cast.
        entity = entityIn;
    }

    public static JSTameable wrap(Entity entity)
    {
        return entity instanceof EntityTameable ? new JSTameable((EntityTameable) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.TAMEABLE.name();
    }

    @Override
    public boolean is(String type)
    {
        return AccessorType.TAMEABLE.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.TAMEABLE.matches(type) ? this : super.as(type);
    }

    public boolean isTamed()
    {
        return entity.func_70909_n();
    }

    public boolean isSitting()
    {
        return entity.func_70906_o();
    }

    private static class Null extends JSTameable
    {
        public Null()
        {
            super(null);
        }

        /**
         * Overridden again here because this placeholder extends JSOwnable directly, not
         * JSOwnable.Null, so the inherited getOwner would read the null owner field.
         */
        @Override
        public JSEntity getOwner()
        {
            return JSEntity.NULL;
        }

        @Override
        public boolean isTamed()
        {
            return false;
        }

        @Override
        public boolean isSitting()
        {
            return false;
        }
    }
}
