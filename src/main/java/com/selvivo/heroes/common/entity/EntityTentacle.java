package com.selvivo.heroes.common.entity;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * One tentacle of a hero with the tentacles power: it belongs to its caster, has its place among
 * the caster's tentacles, and keeps how far it is anchored, grabbing and striking, each from 0 to
 * 1. It goes when its caster is gone.
 */
public class EntityTentacle extends Entity
{
    private EntityLivingBase caster;
    private int index;

    /**
     * Each timer keeps last tick's value in its prev field, so it can be drawn between ticks.
     */
    public float anchorTimer, prevAnchorTimer;
    public float grabTimer, prevGrabTimer;
    public float strikeTimer, prevStrikeTimer;

    public EntityTentacle(World world)
    {
        super(world);
    }

    public EntityTentacle(World world, EntityLivingBase caster, int index)
    {
        this(world);
        this.caster = caster;
        this.index = index;
        // The tentacle starts at the caster's position.
        func_70107_b(caster.field_70165_t, caster.field_70163_u, caster.field_70161_v);
    }

    public EntityLivingBase getCaster()
    {
        return caster;
    }

    public int getIndex()
    {
        return index;
    }

    @Override
    protected void func_70088_a()
    {
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        // The prev values are copied before anything changes the timers this tick.
        prevAnchorTimer = anchorTimer;
        prevGrabTimer = grabTimer;
        prevStrikeTimer = strikeTimer;

        // Only the server removes it. A tentacle loaded from a save has no caster, because only
        // the index is stored, so it goes on its first tick.
        if (!field_70170_p.field_72995_K && (caster == null || !caster.func_70089_S()))
        {
            func_70106_y();
        }
    }

    @Override
    protected void func_70037_a(NBTTagCompound nbt)
    {
        // Only the index is restored; caster stays null.
        index = nbt.func_74762_e("Index");
    }

    @Override
    protected void func_70014_b(NBTTagCompound nbt)
    {
        nbt.func_74768_a("Index", index);
    }

    /** The entity the tentacle holds, or null. */
    public Entity hookedEntity;
    /** The way the surface that the tentacle is anchored to faces. */
    public Vec3 anchorDir;
}
