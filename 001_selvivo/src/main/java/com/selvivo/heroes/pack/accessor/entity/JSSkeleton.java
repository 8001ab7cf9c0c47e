/*
 * Lets scripts test a skeleton's func_82202_m value against 1, adding SKELETON type checks above
 * the living-entity wrapper. Non-skeletons wrap to NULL, which always answers false.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.pack.accessor.Accessor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntitySkeleton;

@Accessor
public class JSSkeleton extends JSEntityLiving
{
    public static final JSSkeleton NULL = new Null();
    private final EntitySkeleton entity;

    protected JSSkeleton(EntitySkeleton entityIn)
    {
        super(entityIn);
        entity = entityIn;
    }

    public static JSSkeleton wrap(Entity entity)
    {
        return entity instanceof EntitySkeleton ? new JSSkeleton((EntitySkeleton) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.SKELETON.name();
    }

    @Override
    public boolean is(String type)
    {
        return AccessorType.SKELETON.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.SKELETON.matches(type) ? this : super.as(type);
    }

    @Accessor.MethodDesc(
            "Checks if this skeleton is a wither skeleton.")
    public boolean isWitherSkeleton()
    {
        // True only when func_82202_m returns exactly 1; every other value, including 0, reads as
        // false.
        return entity.func_82202_m() == 1;
    }

    /**
     * Placeholder with a null entity; it overrides the one accessor that would otherwise call into
     * that null field.
     */
    private static class Null extends JSSkeleton
    {
        public Null()
        {
            super(null);
        }

        @Override
        public boolean isWitherSkeleton()
        {
            return false;
        }
    }
}
