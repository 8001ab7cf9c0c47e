/*
 * Exposes a tentacle entity to pack scripts, adding its caster, index and three animation timers
 * to the generic entity view. wrap returns a live wrapper only for EntityTentacle instances and
 * the shared NULL placeholder otherwise, whose getters return zeros instead of reading the null
 * entity. Each timer getter passes the previous and current tick values with the proxy's render
 * tick to FiskServerUtils.interpolate.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.util.FiskServerUtils;

import net.minecraft.entity.Entity;

@Accessor
public class JSTentacle extends JSEntityGeneric
{
    public static final JSTentacle NULL = new Null();

    private final EntityTentacle entity;

    private JSTentacle(EntityTentacle entity)
    {
        super(entity);
        this.entity = entity;
    }

    public static JSTentacle wrap(Entity entity)
    {
        // instanceof is false for null, so a null entity also maps to NULL.
        return entity instanceof EntityTentacle ? new JSTentacle((EntityTentacle) entity) : NULL;
    }

    @Override
    public boolean is(String type)
    {
        // True for the tentacle type, else defers to the generic entity checks.
        return AccessorType.TENTACLE.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.TENTACLE.matches(type) ? this : super.as(type);
    }

    public JSEntity getCaster()
    {
        return JSEntityLiving.wrap(entity.getCaster());
    }

    public int getIndex()
    {
        return entity.getIndex();
    }

    public float getAnchorTimer()
    {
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

    // Placeholder returned when the wrapped entity is not a tentacle
    private static class Null extends JSTentacle
    {
        public Null()
        {
            // Passing null leaves the entity field null, which is why every getter below is
            // overridden.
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
            return 0.0F;
        }

        @Override
        public float getGrabTimer()
        {
            return 0.0F;
        }

        @Override
        public float getStrikeTimer()
        {
            return 0.0F;
        }
    }
}
