/*
 * Gives scripts a tentacle entity's caster, index and three timers, on top of the generic entity
 * wrapper, with TENTACLE type checks first. Each timer getter passes the previous and current
 * values plus the proxy's render tick to FiskServerUtils.interpolate, so the result depends on
 * when it is called. NULL returns JSEntity.NULL for the caster and 0 for everything else.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.pack.accessor.Accessor;
import com.selvivo.heroes.util.FiskServerUtils;

import net.minecraft.entity.Entity;

@Accessor
public class JSTentacle extends JSEntityGeneric
{
    public static final JSTentacle NULL = new Null();
    private final EntityTentacle entity;

    private JSTentacle(EntityTentacle entityIn)
    {
        super(entityIn);
        entity = entityIn;
    }

    public static JSTentacle wrap(Entity entity)
    {
        return entity instanceof EntityTentacle ? new JSTentacle((EntityTentacle) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.TENTACLE.name();
    }

    @Override
    public boolean is(String type)
    {
        return AccessorType.TENTACLE.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.TENTACLE.matches(type) ? this : super.as(type);
    }

    public JSEntity getCaster()
    {
        // The caster is rewrapped through JSEntityLiving.wrap on every call, and the return type
        // stays JSEntity, so callers narrow it with is or as.
        return JSEntityLiving.wrap(entity.getCaster());
    }

    public int getIndex()
    {
        return entity.getIndex();
    }

    public float getAnchorTimer()
    {
        // The previous value comes first, then the current one, then the render tick; the grab and
        // strike timers use the same order.
        return FiskServerUtils.interpolate(entity.prevAnchorTimer, entity.anchorTimer, FiskHeroes.proxy.getRenderTick());
    }

    public float getGrabTimer()
    {
        return FiskServerUtils.interpolate(entity.prevGrabTimer, entity.grabTimer, FiskHeroes.proxy.getRenderTick());
    }

    public float getStrikeTimer()
    {
        return FiskServerUtils.interpolate(entity.prevStrikeTimer, entity.strikeTimer, FiskHeroes.proxy.getRenderTick());
    }

    private static class Null extends JSTentacle
    {
        public Null()
        {
            super(null);
        }

        @Override
        public JSEntity getCaster()
        {
            return JSEntity.NULL;
        }

        @Override
        public int getIndex()
        {
            return 0;
        }

        @Override
        public float getAnchorTimer()
        {
            return 0;
        }

        @Override
        public float getGrabTimer()
        {
            return 0;
        }

        @Override
        public float getStrikeTimer()
        {
            return 0;
        }
    }
}
