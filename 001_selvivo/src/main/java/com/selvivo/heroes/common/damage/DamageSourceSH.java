/*
 * Plain damage source that keeps its damage-type fractions in a per-instance ExtendedDamage. It
 * reroutes the base class's explosion, fire and magic flag methods through IExtendedDamage, so
 * setting a flag writes a 1.0 fraction and testing it checks whether the fraction is at least 0.5.
 */
package com.selvivo.heroes.common.damage;

import net.minecraft.util.DamageSource;

public class DamageSourceSH extends DamageSource implements IExtendedDamage<DamageSourceSH>
{
    private ExtendedDamage extendedDamage = new ExtendedDamage();

    public DamageSourceSH(String s)
    {
        // The name gains a "fiskheroes." prefix, so s = "beam" reaches the superclass as
        // "fiskheroes.beam".
        super("fiskheroes." + s);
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
