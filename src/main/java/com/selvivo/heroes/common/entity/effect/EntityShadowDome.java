package com.selvivo.heroes.common.entity.effect;

import com.selvivo.heroes.common.hero.power.ModifierEntry;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * The dome of darkness that a hero casts with the shadow dome power, around where the caster
 * stood. It lasts its lifetime, or until its caster is gone.
 */
public class EntityShadowDome extends Entity
{
    public static final int LIFETIME = 600;

    public final ModifierEntry modifierEntry;
    private final EntityLivingBase caster;

    public EntityShadowDome(World world, EntityLivingBase caster, ModifierEntry entry)
    {
        super(world);
        this.caster = caster;
        modifierEntry = entry;
        // Fixed at where the caster stood when it was cast; nothing here moves it.
        func_70107_b(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v);
    }

    public EntityLivingBase getCaster()
    {
        return caster;
    }

    @Override
    protected void func_70088_a()
    {
    }

    /**
     * Nothing is saved; the caster and modifier entry live only in memory.
     */
    @Override
    protected void func_70037_a(NBTTagCompound nbt)
    {
    }

    @Override
    protected void func_70014_b(NBTTagCompound nbt)
    {
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        // Only the server removes it: after LIFETIME, which is 600 ticks or 30 seconds at 20 ticks
        // a second, or once the caster is null or dead.
        if (!field_70170_p.field_72995_K && (field_70173_aa > LIFETIME || caster == null || !caster.func_70089_S()))
        {
            func_70106_y();
        }
    }
}
