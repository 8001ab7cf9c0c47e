/*
 * A base class for grappling hook projectiles. It fixes the velocity factor at 4, gravity at 0.02
 * and the lifespan at 6000. On each update it keeps the previous grappleTimer, then hands control
 * to the subclass's onUpdateInternal while the shooter is alive, or calls func_70106_y once the
 * shooter is not. The shooter and the hooked entity reach clients as entity IDs in the spawn data.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.network.MessageHookEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public abstract class AbstractEntityGrapplingHook extends EntityProjectile implements MessageHookEntity.IHookingEntity
{
    /**
     * Set by hook. It travels in the spawn data as an entity ID, and is written as -1 when null.
     */
    public Entity hookedEntity;

    public float grappleTimer;
    /**
     * Copied from grappleTimer on each update after the base update runs, so the pair holds the
     * current value and the previous update's value.
     */
    public float prevGrappleTimer;

    public AbstractEntityGrapplingHook(World world)
    {
        super(world);
        field_70158_ak = true;
        field_70155_l = 20.0D;
    }

    public AbstractEntityGrapplingHook(World world, double x, double y, double z)
    {
        super(world, x, y, z);
        field_70158_ak = true;
        field_70155_l = 20.0D;
    }

    public AbstractEntityGrapplingHook(World world, EntityLivingBase shooter)
    {
        super(world, shooter);
        field_70158_ak = true;
        field_70155_l = 20.0D;
    }

    public void updateAll(EntityPlayer player, Hero hero, ItemStack heldItem)
    {
    }

    @Override
    public float getVelocityFactor()
    {
        return 4;
    }

    @Override
    protected float getGravityVelocity()
    {
        return 0.02f;
    }

    @Override
    protected int getLifespan()
    {
        return 6000;
    }

    @Override
    public void hook(Entity entity)
    {
        hookedEntity = entity;
        // Clearing field_70254_i means a hooked projectile is no longer flagged as in ground.
        field_70254_i = false;
    }

    public Entity getAttachment()
    {
        return getShooter();
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        prevGrappleTimer = grappleTimer;

        // With no shooter, neither onUpdateInternal nor func_70106_y runs, and only the base
        // projectile update happens.
        if (getShooter() != null)
        {
            if (getShooter().func_70089_S())
            {
                onUpdateInternal();
            }
            else
            {
                func_70106_y();
            }
        }
    }

    public abstract void onUpdateInternal();

    @Override
    public float func_70013_c(float f)
    {
        // Samples the hook's own floored position, or the shooter's position when there is one. If
        // the func_72899_e check at that x, z fails, the method returns 0.
        int x = MathHelper.func_76128_c(field_70165_t);
        int y = MathHelper.func_76128_c(field_70121_D.field_72338_b);
        int z = MathHelper.func_76128_c(field_70161_v);

        if (getShooter() != null)
        {
            x = MathHelper.func_76128_c(getShooter().field_70165_t);
            y = MathHelper.func_76128_c(getShooter().field_70121_D.field_72338_b);
            z = MathHelper.func_76128_c(getShooter().field_70161_v);
        }

        if (field_70170_p.func_72899_e(x, 0, z))
        {
            return field_70170_p.func_72801_o(x, y, z);
        }
        return 0;
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        // The field order here must match readSpawnData: the shooter ID first, then the hooked
        // entity ID.
        buf.writeInt(field_70250_c != null ? field_70250_c.func_145782_y() : -1);
        buf.writeInt(hookedEntity != null ? hookedEntity.func_145782_y() : -1);
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        field_70250_c = field_70170_p.func_73045_a(buf.readInt());
        hookedEntity = field_70170_p.func_73045_a(buf.readInt());
    }
}
