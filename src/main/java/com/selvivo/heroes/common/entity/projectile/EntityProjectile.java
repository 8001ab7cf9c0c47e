package com.selvivo.heroes.common.entity.projectile;

import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * A projectile that an entity shoots. Each tick it hits the first entity that it may target, or
 * else the first block, on its way; then it moves, slowed by the air and pulled down by its
 * gravity. A block hit sticks it in the ground, where it stays; what an entity hit does is up to
 * the projectile, by default hurting the entity and ending the projectile. It goes when its
 * lifespan is over.
 */
public abstract class EntityProjectile extends EntityArrow implements IEntityAdditionalSpawnData
{
    public EntityProjectile(World world)
    {
        super(world);
    }

    public EntityProjectile(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    public EntityProjectile(World world, EntityLivingBase shooter)
    {
        super(world);
        field_70250_c = shooter;
        shootFrom(shooter, 1.0F);
    }

    public Entity getShooter()
    {
        return field_70250_c;
    }

    /**
     * Places it at the shooter's eyes and sends it where the shooter looks, at the velocity times
     * the projectile's velocity factor.
     */
    protected void shootFrom(Entity shooter, float velocity)
    {
        func_70012_b(shooter.field_70165_t, shooter.field_70163_u + shooter.func_70047_e(), shooter.field_70161_v, shooter.field_70177_z, shooter.field_70125_A);
        float yaw = field_70177_z / 180.0F * (float) Math.PI;
        float pitch = field_70125_A / 180.0F * (float) Math.PI;
        field_70129_M = 0.0F;
        func_70107_b(field_70165_t - MathHelper.func_76134_b(yaw) * 0.16F, field_70163_u - 0.1D, field_70161_v - MathHelper.func_76126_a(yaw) * 0.16F);
        func_70186_c(-MathHelper.func_76126_a(yaw) * MathHelper.func_76134_b(pitch), -MathHelper.func_76126_a(pitch), MathHelper.func_76134_b(yaw) * MathHelper.func_76134_b(pitch), velocity * getVelocityFactor(), getStrayFactor());
    }

    public float getVelocityFactor()
    {
        return 1.5F;
    }

    protected float getGravityVelocity()
    {
        return 0.05F;
    }

    public float getStrayFactor()
    {
        return 1.0F;
    }

    protected int getLifespan()
    {
        return 1200;
    }

    /**
     * Whether it may hit the entity: one that can be hit, and not its shooter in its first ticks.
     */
    protected boolean canTargetEntity(Entity entity)
    {
        return entity.func_70067_L() && (entity != getShooter() || field_70257_an >= 5);
    }

    protected DamageSource getDamageSource(Entity entity)
    {
        return new EntityDamageSourceIndirect("arrow", this, getShooter()).func_76349_b();
    }

    /**
     * The damage an entity hit takes.
     */
    protected float calculateDamage(Entity entityHit)
    {
        return 0;
    }

    /**
     * Sticks it where it hit.
     */
    protected void onImpactBlock(MovingObjectPosition mop)
    {
        func_70107_b(mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c);
        field_70254_i = true;
    }

    protected void onImpactEntity(MovingObjectPosition mop)
    {
        if (mop.field_72308_g.func_70097_a(getDamageSource(mop.field_72308_g), calculateDamage(mop.field_72308_g)))
        {
            func_70106_y();
        }
    }

    @Override
    public void func_70071_h_()
    {
        // The entity's own update, without the arrow's flight: the projectile flies by itself below.
        func_70030_z();

        if (field_70173_aa > getLifespan())
        {
            func_70106_y();
            return;
        }
        if (field_70254_i)
        {
            return;
        }
        ++field_70257_an;
        Vec3 from = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        Vec3 to = Vec3.func_72443_a(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
        MovingObjectPosition mop = field_70170_p.func_147447_a(from, to, false, true, false);

        if (mop != null)
        {
            to = mop.field_72307_f;
        }
        MovingObjectPosition entityHit = null;
        double nearest = 0;

        for (Entity entity : (List<Entity>) field_70170_p.func_72839_b(this, field_70121_D.func_72321_a(field_70159_w, field_70181_x, field_70179_y).func_72314_b(1, 1, 1)))
        {
            if (canTargetEntity(entity))
            {
                MovingObjectPosition m = entity.field_70121_D.func_72314_b(0.3D, 0.3D, 0.3D).func_72327_a(from, to);

                if (m != null && (entityHit == null || from.func_72438_d(m.field_72307_f) < nearest))
                {
                    entityHit = new MovingObjectPosition(entity, m.field_72307_f);
                    nearest = from.func_72438_d(m.field_72307_f);
                }
            }
        }
        if (entityHit != null)
        {
            onImpactEntity(entityHit);
        }
        else if (mop != null)
        {
            onImpactBlock(mop);
        }
        if (!field_70128_L && !field_70254_i)
        {
            func_70107_b(field_70165_t + field_70159_w, field_70163_u + field_70181_x, field_70161_v + field_70179_y);
            float drag = func_70090_H() ? 0.8F : 0.99F;
            field_70159_w *= drag;
            field_70181_x = field_70181_x * drag - getGravityVelocity();
            field_70179_y *= drag;
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        nbt.func_74757_a("InGround", field_70254_i);
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        field_70254_i = nbt.func_74767_n("InGround");
    }

    /**
     * The shooter's id, -1 for none.
     */
    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        buf.writeInt(field_70250_c != null ? field_70250_c.func_145782_y() : -1);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        field_70250_c = field_70170_p.func_73045_a(buf.readInt());
    }
}
