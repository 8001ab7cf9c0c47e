package com.selvivo.heroes.common.entity.effect;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A bolt of lightning that a caster casts, drawn for a moment from its anchor (the caster, or an
 * earlier bolt it branches from) to the target, by RenderBlastEffect.LIGHTNING_CAST; the type says
 * how it is drawn.
 */
public class EntityLightningCast extends AbstractEntityBlastEffect
{
    public static final int LIFETIME = 10;

    public final Vec3 target;
    public final int type;

    public EntityLightningCast(World world, EntityLivingBase caster, Entity anchor, Vec3 target, int type)
    {
        super(world);
        casterEntity = caster;
        anchorEntity = anchor;
        this.target = target;
        this.type = type;
        func_70107_b(target.field_72450_a, target.field_72448_b, target.field_72449_c);
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        if (field_70173_aa > LIFETIME)
        {
            func_70106_y();
        }
    }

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
