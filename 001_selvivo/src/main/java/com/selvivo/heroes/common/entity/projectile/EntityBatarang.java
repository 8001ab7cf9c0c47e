/*
 * A thrown batarang that carries a DamageProfile, tracks a spin value while flying, and on hitting
 * an entity either applies the profile or bounces back. func_70071_h_ advances the spin, the
 * profile is saved and restored through NBT, and calculateDamage supplies the factor
 * onImpactEntity passes to DamageProfile.apply, whose result chooses between removal and bounce.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.IExtendedDamage;
import com.selvivo.heroes.common.damage.ModDamageSources;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S2BPacketChangeGameState;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityBatarang extends EntityProjectile
{
    /**
     * Default profile; the world-only and position constructors keep it, and NBT reading replaces
     * it only when a saved profile is present.
     */
    public DamageProfile damageProfile = DamageProfiles.BATARANG;

    /**
     * spinTime grows each tick; prevSpinTime holds its value from before the latest update.
     */
    public float spinTime;
    public float prevSpinTime;

    public EntityBatarang(World world)
    {
        super(world);
    }

    public EntityBatarang(World world, double x, double y, double z)
    {
        super(world, x, y, z);
    }

    public EntityBatarang(World world, EntityLivingBase shooter, DamageProfile profile)
    {
        super(world, shooter);
        damageProfile = profile;
    }

    @Override
    public float getVelocityFactor()
    {
        return 3.5F;
    }

    @Override
    protected float getGravityVelocity()
    {
        return 0.03F;
    }

    @Override
    protected int getLifespan()
    {
        return 100;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();
        prevSpinTime = spinTime;

        // A zero spin marks the first tick: a random start in [0, 100) is seeded and copied to
        // prevSpinTime so that tick shows no jump between the two.
        if (spinTime == 0)
        {
            spinTime += field_70146_Z.nextFloat() * 100.0F;
            prevSpinTime = spinTime;
        }

        // While field_70254_i is false, the spin grows by the length of the vector (field_70159_w,
        // field_70181_x, field_70179_y), so a faster batarang spins faster; once field_70254_i is
        // set, the spin stops growing.
        if (!field_70254_i)
        {
            spinTime += MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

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
        return ModDamageSources.causeBatarangDamage(this, getShooter());
    }

    @Override
    protected float calculateDamage(Entity entityHit)
    {
        // Length of the same vector divided by getVelocityFactor (3.5) and by 0.96, capped at 1: a
        // length of 3.36 gives 3.36 / 3.5 / 0.96 = 1.0, and 1.68 gives 0.5.
        float velocity = MathHelper.func_76133_a(field_70159_w * field_70159_w + field_70181_x * field_70181_x + field_70179_y * field_70179_y);
        return Math.min(velocity / getVelocityFactor() / 0.96F, 1);
    }

    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        if (mop.field_72308_g != null)
        {
            float dmg = calculateDamage(mop.field_72308_g);

            // Zero only when all three components are zero; then the hit does nothing.
            if (dmg > 0)
            {
                // A true result counts as a landed hit; false sends the batarang into the bounce
                // below.
                if (damageProfile.apply(mop.field_72308_g, getShooter(), (DamageSource & IExtendedDamage) getDamageSource(mop.field_72308_g), dmg, false))
                {
                    // The game-state packet goes to the shooter only when the shooter is a
                    // server-side player and the target is a different player.
                    if (mop.field_72308_g instanceof EntityLivingBase && getShooter() instanceof EntityPlayerMP && mop.field_72308_g != getShooter() && mop.field_72308_g instanceof EntityPlayer)
                    {
                        ((EntityPlayerMP) getShooter()).field_71135_a.func_147359_a(new S2BPacketChangeGameState(6, 0.0F));
                    }

                    func_85030_a("random.bowhit", 1.0F, 1.2F / (field_70146_Z.nextFloat() * 0.2F + 0.9F));

                    // Hitting an Enderman does not remove the batarang, so it keeps flying.
                    if (!(mop.field_72308_g instanceof EntityEnderman))
                    {
                        func_70106_y();
                    }
                }
                else
                {
                    // Bounce back off the target
                    field_70159_w *= -0.1D;
                    field_70181_x *= -0.1D;
                    field_70179_y *= -0.1D;
                    // Each component is reversed and cut to a tenth (2.0 becomes -0.2), and
                    // field_70177_z and field_70126_B are both turned by 180 so they stay in step.
                    field_70177_z += 180;
                    field_70126_B += 180;
                    field_70257_an = 0;
                }
            }
        }
    }
}
