package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.hero.HeroIteration;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * A bolt of energy shot from a gun: it flies straight and fast, hurts the first entity it hits by
 * its damage profile (times the shooter's laser bolt rule, when it follows the rules) and is gone
 * at the first thing it hits; an explosive bolt also explodes there.
 */
public class EntityEnergyBolt extends EntityProjectile
{
    private DamageProfile profile = DamageProfiles.LASER_BOLT;
    private float damageScale = 1.0F;
    private boolean explosive;

    public EntityEnergyBolt(World world)
    {
        super(world);
    }

    /**
     * Without followRules the scale stays 1, so the profile's damage is dealt unscaled; with it,
     * the rule is read once, when the bolt is shot.
     */
    public EntityEnergyBolt(World world, EntityLivingBase shooter, DamageProfile profile, HeroIteration iter, boolean followRules)
    {
        super(world, shooter);
        this.profile = profile;

        if (followRules)
        {
            damageScale = Rule.DMGMULT_LASERBOLT.get(shooter, iter);
        }
    }

    public void setExplosive(boolean explosive)
    {
        this.explosive = explosive;
    }

    @Override
    public float getVelocityFactor()
    {
        return 3.0F;
    }

    @Override
    public float getStrayFactor()
    {
        return 0;
    }

    @Override
    protected float getGravityVelocity()
    {
        return 0;
    }

    @Override
    protected int getLifespan()
    {
        return 60;
    }

    @Override
    protected void onImpactEntity(MovingObjectPosition mop)
    {
        if (!field_70170_p.field_72995_K)
        {
            // Damage is dealt only when the world flag is false, but the bolt ends below either
            // way.
            profile.apply(mop.field_72308_g, getShooter(), ModDamageSources.causeLaserDamage(this, getShooter()), damageScale, false);
        }
        // The bolt ends at any entity it reaches, whether or not the damage lands. The base class
        // ends only when its damage call returns true.
        onImpact();
    }

    @Override
    protected void onImpactBlock(MovingObjectPosition mop)
    {
        // Placed at the hit point but not marked as stuck, so it ends there instead of staying in
        // the block.
        func_70107_b(mop.field_72307_f.field_72450_a, mop.field_72307_f.field_72448_b, mop.field_72307_f.field_72449_c);
        onImpact();
    }

    private void onImpact()
    {
        if (explosive && !field_70170_p.field_72995_K)
        {
            // The explosion is centred on the bolt. At a block hit, that is the hit point set just
            // before.
            field_70170_p.func_72876_a(getShooter(), field_70165_t, field_70163_u, field_70161_v, 1.0F, false);
        }
        func_70106_y();
    }
}
