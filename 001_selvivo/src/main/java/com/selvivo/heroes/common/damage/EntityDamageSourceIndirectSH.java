/*
 * Damage source with both a direct and an indirect entity, and the same ExtendedDamage-backed flag
 * handling as the other two source classes. The base explosion, fire and magic setters store a 1.0
 * fraction, and the matching tests pass at 0.5 or more.
 */
package com.selvivo.heroes.common.damage;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;

public class EntityDamageSourceIndirectSH extends EntityDamageSourceIndirect implements IExtendedDamage<EntityDamageSourceIndirectSH>
{
    private ExtendedDamage extendedDamage = new ExtendedDamage();

    public EntityDamageSourceIndirectSH(String s, Entity entity, Entity indirectEntity)
    {
        // Being this class does not set ExtendedDamage's indirect flag; that stays false until
        // setIndirect is called.
        super("fiskheroes." + s, entity, indirectEntity);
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
