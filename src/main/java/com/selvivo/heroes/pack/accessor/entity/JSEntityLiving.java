/*
 * Accessor for living entities, built only through wrap, which gives NULL for anything that is not
 * an EntityLivingBase. It keeps the entity in a typed field beside what it passes to
 * JSEntityGeneric, so health and name are read without a cast. Its type checks answer LIVING first
 * and then defer to the generic ones.
 */
package com.selvivo.heroes.pack.accessor.entity;

import com.selvivo.heroes.common.entity.player.EntityBookPlayer;
import com.selvivo.heroes.common.entity.player.IDisplayStandEntity;
import com.selvivo.heroes.pack.accessor.Accessor;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * What a pack script sees of a living entity.
 */
@Accessor
public class JSEntityLiving extends JSEntityGeneric
{
    private final EntityLivingBase living;

    protected JSEntityLiving(EntityLivingBase entity)
    {
        super(entity);
        living = entity;
    }

    public static JSEntity wrap(Entity entity)
    {
        // Anything that is not living gets NULL here, not a generic accessor, so callers that need
        // the generic fallback go through JSEntity.wrap.
        return entity instanceof EntityLivingBase ? new JSEntityLiving((EntityLivingBase) entity) : NULL;
    }

    @Override
    public String type()
    {
        return AccessorType.LIVING.name();
    }

    @Override
    public boolean is(String type)
    {
        // The OR with super means a living entity also answers true for each type its superclasses
        // accept.
        return AccessorType.LIVING.matches(type) || super.is(type);
    }

    @Override
    public JSEntity as(String type)
    {
        return AccessorType.LIVING.matches(type) ? this : super.as(type);
    }

    @Accessor.MethodDesc("Checks if this entity is a player.")
    public boolean isPlayer()
    {
        // False at this level, and asPlayer gives JSPlayer.NULL to match, so a script still gets
        // an object back instead of null.
        return false;
    }

    @Accessor.MethodDesc("Gets this entity as a player.")
    public JSPlayer asPlayer()
    {
        return JSPlayer.NULL;
    }

    @Accessor.MethodDesc("Gets the name of this entity's kind, or a player's name.")
    public String getEntityName()
    {
        return living.func_70005_c_();
    }

    @Accessor.MethodDesc("Checks if this entity is the model on a display stand.")
    public boolean isDisplayStand()
    {
        // This check and isBookPlayer go by the entity's class alone, not by any state on it.
        return living instanceof IDisplayStandEntity;
    }

    @Accessor.MethodDesc("Checks if this entity is the model in a book.")
    public boolean isBookPlayer()
    {
        return living instanceof EntityBookPlayer;
    }

    @Accessor.MethodDesc("Gets the health of this entity.")
    public float getHealth()
    {
        return living.func_110143_aJ();
    }

    @Accessor.MethodDesc("Gets the most health this entity can have.")
    public float getMaxHealth()
    {
        return living.func_110138_aP();
    }
}
