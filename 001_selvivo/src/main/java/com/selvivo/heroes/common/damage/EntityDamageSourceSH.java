/*
 * Entity-attributed damage source whose explosion, fire and magic flags live as fractions in its
 * own ExtendedDamage rather than in the base class. Any later put of those types can therefore
 * turn the flags on or off.
 */
package com.selvivo.heroes.common.damage;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;

public class EntityDamageSourceSH extends EntityDamageSource implements IExtendedDamage<EntityDamageSourceSH>
{
    private ExtendedDamage extendedDamage = new ExtendedDamage();

    public EntityDamageSourceSH(String s, Entity entity)
    {
        super("fiskheroes." + s, entity);
    }

    @Override
    public ExtendedDamage getExtendedDamage()
    {
        return extendedDamage;
    }

    @Override
    public DamageSource func_94540_d()
    {
        return IExtendedDamage.super.setExplosion();
    }

    @Override
    public boolean func_94541_c()
    {
        return IExtendedDamage.super.isExplosion();
    }

    /**
     * A later put of FIRE at 0.3 overwrites the 1.0 written here, so the fire test below turns
     * false again.
     */
    @Override
    public DamageSource func_76361_j()
    {
        return IExtendedDamage.super.setFireDamage();
    }

    @Override
    public boolean func_76347_k()
    {
        return IExtendedDamage.super.isFireDamage();
    }

    @Override
    public DamageSource func_82726_p()
    {
        return IExtendedDamage.super.setMagicDamage();
    }

    @Override
    public boolean func_82725_o()
    {
        return IExtendedDamage.super.isMagicDamage();
    }
}
