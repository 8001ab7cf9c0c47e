package com.selvivo.heroes.common.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * The whip a spellcaster lashes out: from the caster's hand to its target, or to where the whip
 * is while it has none. It stretches as it flies out and is pulled back to the hand; both go from 0
 * to 1.
 */
public class EntitySpellWhip extends Entity
{
    public EntityLivingBase casterEntity;
    private Entity target;
    public float whipPull, prevWhipPull;
    public float stretch, prevStretch;

    public EntitySpellWhip(World world)
    {
        super(world);
    }

    public EntitySpellWhip(World world, EntityLivingBase caster, Entity target)
    {
        this(world);
        casterEntity = caster;
        this.target = target;
        // Starts at the caster's position.
        func_70107_b(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v);
    }

    public Entity getTarget()
    {
        return target;
    }

    @Override
    protected void func_70088_a()
    {
    }

    /**
     * Nothing is saved or loaded, so caster and target are set only by the constructor.
     */
    @Override
    protected void func_70037_a(NBTTagCompound tag)
    {
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag)
    {
    }

    @Override
    public void func_70071_h_()
    {
        // Last tick's values are kept before the update, so they can be blended with the new ones.
        prevWhipPull = whipPull;
        prevStretch = stretch;
        super.func_70071_h_();
    }
}
