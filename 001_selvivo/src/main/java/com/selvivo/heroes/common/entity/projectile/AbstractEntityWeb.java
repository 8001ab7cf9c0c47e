/*
 * A base class for web projectiles, each with a 0.3 by 0.3 size, velocity factor 7.5, gravity 0.02
 * and removal after 120 updates. Launch takes two phases. The constructor places the web beside
 * its shooter and records the shooter's yaw and pitch. The first func_70071_h_ call then sets the
 * motion from those angles plus a spread seeded by the entity ID. On a block hit the web snaps
 * flush to the struck face, and on an entity hit it applies its DamageProfile.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;

import io.netty.buffer.ByteBuf;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public abstract class AbstractEntityWeb extends EntityProjectile implements IPiercingProjectile
{
    public DamageProfile damageProfile = DamageProfiles.IMPACT_WEB;

    /**
     * -1 means no side was given, and shootFrom then returns at once. A value of 0 offsets the
     * start one way, and any other value offsets it the opposite way.
     */
    private int shootSide = -1;
    public int blockSide;
    /**
     * Chooses whether shootFrom sets the motion (true) or places the web (false). It also becomes
     * true on clients whose spawn data marks the web as in ground, so no launch happens there.
     */
    private boolean velocityInitialized;
    private float shootYaw;
    private float shootPitch;

    public float grappleTimer;
    public float prevGrappleTimer;

    public AbstractEntityWeb(World world)
    {
        super(world);
        func_70105_a(0.3F, 0.3F);
    }

    public AbstractEntityWeb(World world, double x, double y, double z)
    {
        super(world, x, y, z);
        func_70105_a(0.3F, 0.3F);
    }

    public AbstractEntityWeb(World world, EntityLivingBase shooter, DamageProfile profile, int side)
    {
        super(world, shooter);
        func_70105_a(0.3F, 0.3F);
        damageProfile = profile;
        shootSide = side;
        shootFrom(shooter, 1);
    }

    @Override
    public boolean canPierceDurability(EntityLivingBase entity)
    {
        return true;
    }

    @Override
    protected void shootFrom(Entity shooter, float velocity)
    {
        if (shootSide == -1)
        {
            return;
        }

        if (velocityInitialized)
        {
            // Seeding with the entity ID makes the spread depend only on that ID. With a stray
            // factor of 0.25, f is 2, so yaw and pitch each shift by at most 1 degree either way.
            Random rand = new Random(func_145782_y());

            rand.setSeed(rand.nextLong());
            float f = getStrayFactor() * 8;
            float dyaw = (0.5F - rand.nextFloat()) * f;
            float dpitch = (0.5F - rand.nextFloat()) * f;

            func_70101_b(shootYaw + dyaw, shootPitch + dpitch);
            // Motion is a unit vector built from yaw and pitch in degrees. For example, yaw 0 and
            // pitch 0 give (0, 0, 1).
            field_70159_w = -MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI);
            field_70179_y = MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI);
            field_70181_x = -MathHelper.func_76126_a(field_70125_A / 180.0F * (float) Math.PI);

            func_70186_c(field_70159_w, field_70181_x, field_70179_y, velocity * getVelocityFactor(), 0);
        }
        else if (!shooter.field_70170_p.field_72995_K)
        {
            // The start sits at 0.8 of field_70131_O above the box bottom and is then lowered by
            // 0.1. It is shifted 0.17 sideways along (cos yaw, sin yaw), with side 0 subtracting
            // +0.17 and other sides subtracting -0.17.
            float f = (shootSide == 0 ? 1 : -1) * 0.17F;
            func_70012_b(shooter.field_70165_t, shooter.field_70121_D.field_72338_b + shooter.field_70131_O * 0.8F, shooter.field_70161_v, shootYaw = shooter.field_70177_z, shootPitch = shooter.field_70125_A);
            field_70165_t -= (double) (MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * f);
            field_70163_u -= 0.1D;
            field_70161_v -= (double) (MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * f);
            func_70107_b(field_70165_t, field_70163_u, field_70161_v);
            field_70129_M = 0.0F;
        }
    }

    @Override
    public float getVelocityFactor()
    {
        return 7.5F;
    }

    @Override
    protected float getGravityVelocity()
    {
        return 0.02f;
    }

    @Override
    public float getStrayFactor()
    {
        return 0.25F;
    }

    @Override
    public int getLifespan()
    {
        return 120;
    }
    
    protected boolean isInGround()
    {
        return field_70254_i;
    }

    @Override
    public void func_70071_h_()
    {
        // The launch runs once, on the first update. After the motion is set, yaw and pitch are
        // reset to 0.
        if (!velocityInitialized)
        {
            velocityInitialized = true;
            shootFrom(getShooter(), 1);
            field_70125_A = 0;
            field_70177_z = 0;
        }

        super.func_70071_h_();

        prevGrappleTimer = grappleTimer;

        // Rises by 0.5 per update once the web is in ground, capped at 1, so it reaches 1 on the
        // second such update.
        if (isInGround() && grappleTimer < 1)
        {
            grappleTimer = Math.min(grappleTimer + 0.5f, 1);
        }

        if (field_70173_aa > getLifespan())
        {
            func_70106_y();
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

        // NBT type 10 is a compound tag. Without one, the profile already held is kept.
        if (nbt.func_150297_b("DamageProfile", 10))
        {
            damageProfile = DamageProfile.readFromNBT(nbt.func_74775_l("DamageProfile"));
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt)
    {
        super.func_70014_b(nbt);

        if (damageProfile != null)
        {
            nbt.func_74782_a("DamageProfile", damageProfile.writeToNBT(new NBTTagCompound()));
        }
    }

    @Override
    protected DamageSource getDamageSource(Entity entity)
    {
        return ModDamageSources.causeWebDamage(this, getShooter());
    }

    @Override
    protected float calculateDamage(Entity entityHit)
    {
        // Speed as a fraction of 0.96 times the velocity factor, capped at 1. A speed of 3.6 gives
        // 3.6 / 7.5 / 0.96 = 0.5, and any speed of 7.2 or more gives 1.
        float velocity = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        return Math.min((velocity / getVelocityFactor()) / 0.96F, 1);
    }

    @Override
    protected void onImpactBlock(MovingObjectPosition mop)
    {
        super.onImpactBlock(mop);

        // For each nonzero axis of the struck face, the web moves to the block bound on that side,
        // pushed outward by half of field_70130_N on x and z, and its motion on that axis is
        // zeroed. On y, a negative face also subtracts field_70131_O.
        ForgeDirection dir = ForgeDirection.getOrientation(mop.field_72310_e);
        Block block = field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);
        blockSide = mop.field_72310_e;

        if (dir.offsetX != 0)
        {
            field_70165_t = mop.field_72311_b + (dir.offsetX > 0 ? block.func_149753_y() : block.func_149704_x()) + (dir.offsetX * field_70130_N / 2);
            field_70159_w = 0;
        }

        if (dir.offsetY != 0)
        {
            field_70163_u = mop.field_72312_c + (dir.offsetY > 0 ? block.func_149669_A() : block.func_149665_z() - field_70131_O);
            field_70181_x = 0;
        }

        if (dir.offsetZ != 0)
        {
            field_70161_v = mop.field_72309_d + (dir.offsetZ > 0 ? block.func_149693_C() : block.func_149706_B()) + (dir.offsetZ * field_70130_N / 2);
            field_70179_y = 0;
        }
    }

    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        if (mop.field_72308_g != null)
        {
            float dmg = calculateDamage(mop.field_72308_g);

            // When the profile applies, the web is removed only if canTargetEntity allows it. When
            // the profile does not apply and func_70089_S is true for the target, the web reverses
            // at a tenth of its speed and turns 180 degrees.
            if (dmg > 0)
            {
                if (damageProfile.apply(mop.field_72308_g, getShooter(), getDamageSource(mop.field_72308_g), dmg, false))
                {
                    if (canTargetEntity(mop.field_72308_g))
                    {
                        func_70106_y();
                    }
                }
                else if (mop.field_72308_g.func_70089_S())
                {
                    field_70159_w *= -0.1D;
                    field_70181_x *= -0.1D;
                    field_70179_y *= -0.1D;
                    field_70177_z += 180.0F;
                    field_70126_B += 180.0F;
                    field_70257_an = 0;
                }
            }
        }
    }

    @Override
    public void writeSpawnData(ByteBuf buf)
    {
        super.writeSpawnData(buf);

        // After the base fields comes one in-ground flag. Only when that flag is false do yaw,
        // pitch and the side follow, the side written as a byte.
        if (field_70254_i)
        {
            buf.writeBoolean(true);
        }
        else
        {
            buf.writeBoolean(false);
            buf.writeFloat(shootYaw);
            buf.writeFloat(shootPitch);
            buf.writeByte(shootSide);
        }
    }

    @Override
    public void readSpawnData(ByteBuf buf)
    {
        super.readSpawnData(buf);

        // An in-ground web marks velocityInitialized so that the client skips the launch.
        // Otherwise the angles and side let the first update rebuild the motion.
        if (buf.readBoolean())
        {
            field_70254_i = true;
            velocityInitialized = true;
        }
        else
        {
            shootYaw = buf.readFloat();
            shootPitch = buf.readFloat();
            shootSide = buf.readByte();
        }
    }
}
