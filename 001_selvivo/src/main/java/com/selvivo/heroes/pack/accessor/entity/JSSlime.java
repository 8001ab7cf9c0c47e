/*
 * Exposes a slime's size to scripts on top of the living-entity wrapper, answering SLIME type
 * checks first. Anything that is not an EntitySlime wraps to NULL.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.pack.accessor.Accessor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.EntitySlime;

@Accessor
public class JSSlime extends JSEntityLiving
{
    public static final JSSlime NULL = new Null();
    private final EntitySlime entity;

    protected JSSlime(EntitySlime entityIn)
    {
        super(entityIn);
        entity = entityIn;
    }

    public static JSSlime wrap(Entity entity)
    {
        return entity instanceof EntitySlime ? new JSSlime((EntitySlime) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.SLIME.name();
    }

    @Override
    public boolean is(String type)
    {
        return AccessorType.SLIME.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.SLIME.matches(type) ? this : super.as(type);
    }

    @Accessor.MethodDesc(
            "Gets the size of this slime. 1=smallest size")
    public int getSlimeSize()
    {
        // The value comes straight from func_70809_q with no clamping.
        return entity.func_70809_q();
    }

    private static class Null extends JSSlime
    {
        public Null()
        {
            super(null);
        }

        @Override
        public int getSlimeSize()
        {
            // Reports 1, the smallest size in the method's description, rather than the 0 the
            // other placeholders use.
            return 1;
        }
    }
}
