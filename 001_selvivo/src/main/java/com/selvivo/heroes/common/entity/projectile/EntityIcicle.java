/*
 * An icicle that applies its DamageProfile to an entity it hits and then shatters, removing itself
 * on the server and spawning digging particles of Blocks.field_150432_aD on the client. The
 * profile comes from the shooter constructor and is kept through NBT, and canPierceDurability
 * answers false for every entity.
 */
package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.particle.EntityDiggingFX;
import net.minecraft.client.particle.EntityFX;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class EntityIcicle extends EntityThrowable implements IPiercingProjectile
{
    private DamageProfile damageProfile = DamageProfiles.ICICLE;

    public EntityIcicle(World world)
    {
        super(world);
    }

    public EntityIcicle(World world, EntityLivingBase entity, DamageProfile profile)
    {
        super(world, entity);
        damageProfile = profile;
    }

    @Override
    public void func_70071_h_()
    {
        super.func_70071_h_();

        // Removed once field_70173_aa passes 200, with no shatter sound or particles.
        if (field_70173_aa > 200)
        {
            func_70106_y();
        }
    }

    @Override
    protected float func_70185_h()
    {
        return 0.025F;
    }

    @Override
    protected float func_70182_d()
    {
        return 4.0F;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt)
    {
        super.func_70037_a(nbt);

        // The profile is replaced only when the saved tag passes the type check; otherwise the
        // ICICLE default stays.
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
    protected void func_70184_a(MovingObjectPosition mop)
    {
        if (SHHelper.shouldIgnoreCollision(field_70170_p, mop))
        {
            return;
        }

        Entity entity = mop.field_72308_g;

        if (entity != null)
        {
            // Half the time field_70172_ad is zeroed before the damage is applied.
            if (field_70146_Z.nextBoolean())
            {
                entity.field_70172_ad = 0;
            }

            damageProfile.apply(entity, func_85052_h(), ModDamageSources.causeIcicleDamage(this, func_85052_h()), false);
        }
        else if (mop.field_72307_f != null)
        {
            // Block hits with a hit vector move the icicle onto that point, so the shatter sound
            // and particles come from it.
            field_70165_t = mop.field_72307_f.field_72450_a;
            field_70163_u = mop.field_72307_f.field_72448_b;
            field_70161_v = mop.field_72307_f.field_72449_c;
        }

        // Reached for every impact that is not ignored, entity or block.
        shatter();
    }

    public void shatter()
    {
        // The sound plays on both sides with pitch in [0.9, 1.0); only the server removes the
        // entity and only the client shows particles.
        func_85030_a(SHSounds.ENTITY_ICICLE_IMPACT.toString(), 1.0F, 0.9F + field_70146_Z.nextFloat() * 0.1F);

        if (!field_70170_p.field_72995_K)
        {
            func_70106_y();
        }
        else
        {
            doParticles();
        }
    }

    @SideOnly(Side.CLIENT)
    private void doParticles()
    {
        for (int i = 0; i < 8; i++)
        {
            // Eight fragments at the current position with zero starting velocity and colour set
            // to 1, 1, 1.
            EntityFX fx = new EntityDiggingFX(field_70170_p, field_70165_t, field_70163_u, field_70161_v, 0.0D, 0.0D, 0.0D, Blocks.field_150432_aD, 0, 0);
            fx.func_70538_b(1, 1, 1);
            SHParticlesClient.spawnParticleClient(fx, 16);
        }
    }

    @Override
    public boolean canPierceDurability(EntityLivingBase entity)
    {
        return false;
    }
}
