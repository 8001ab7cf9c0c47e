/*
 * Places the beam at its shooter's position and keeps the shooter and end point fixed from the
 * constructor. Each update runs the base entity update, then removes the beam once its age in
 * ticks is past LIFETIME. It registers no watched data and saves nothing.
 */
package com.selvivo.heroes.common.entity.effect;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * The beam of a hitscan shot, drawn for a moment from its shooter to where the shot ended.
 */
public class EntityEnergyBlast extends Entity
{
    public static final int LIFETIME = 10;

    public final EntityLivingBase shooter;
    public final Vec3 target;

    public EntityEnergyBlast(World world, EntityLivingBase shooter, Vec3 target)
    {
        super(world);
        this.shooter = shooter;
        this.target = target;
        func_70107_b(shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v);
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        // Strictly greater, so with LIFETIME 10 the beam lasts through age 10 and goes at age 11.
        if (field_70173_aa > LIFETIME)
        {
            func_70106_y();
        }
    }

    /**
     * Nothing is watched or saved, so the shooter and target live only on the instance the
     * constructor built.
     */
    @Override
    protected void func_70088_a()
    {
    }

    @Override
    protected void func_70037_a(NBTTagCompound nbt)
    {
    }

    @Override
    protected void func_70014_b(NBTTagCompound nbt)
    {
    }
}
