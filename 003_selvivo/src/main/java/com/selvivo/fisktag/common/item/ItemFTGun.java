/*
 * Shared base for the guns. A right-click while aiming, with the USE_CHRONOS_RIFLE permission,
 * hands off to the subclass's onShoot, which calls shoot to spawn bolts or a hitscan blast and
 * calls shootClient for sound and recoil. Subclasses overwrite profile, explosive, cooldown and
 * scopeType in their constructors.
 */
package com.selvivo.fisktag.common.item;

import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.EntityEnergyBlast;
import com.selvivo.heroes.common.entity.projectile.EntityEnergyBolt;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.item.weapon.ItemChronosRifle;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public abstract class ItemFTGun extends ItemChronosRifle
{
    protected DamageProfile profile = DamageProfiles.LASER_BOLT_RIFLE;
    /**
     * explosive is read only when a bolt entity is spawned.
     */
    protected boolean explosive = true;
    protected float cooldown = 1.0f;
    protected int scopeType;

    public ItemFTGun()
    {
        func_77625_d(1);
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
    {
        HeroIteration iter;

        // The && chain assigns iter only while aiming and reads iter.hero only when iter is
        // non-null; if any check fails, nothing happens and the stack comes back unchanged.
        if (Vars.AIMING.get(player) && (iter = HeroTracker.iter(player)) != null && iter.hero.hasPermission(player, "USE_CHRONOS_RIFLE"))
        {
            onShoot(stack, world, player, iter);
        }

        return stack;
    }

    public abstract void onShoot(ItemStack stack, World world, EntityPlayer player, HeroIteration iter);

    protected void shootClient(EntityPlayer player)
    {
        // Pitch is 1 divided by a value in [0.7, 1.0), so it lies between 1 and about 1.43.
        player.func_85030_a(SHSounds.ITEM_CHRONOSRIFLE_SHOOT.toString(), 1.0f, 1.0f / (field_77697_d.nextFloat() * 0.3f + 0.7f));
        // Subclasses that fire only at RECOIL zero stay blocked until RECOIL is back at zero.
        Vars.RECOIL.set(player, 1.0f);
    }

    public void shoot(EntityPlayer player, HeroIteration iter, int amount, float spread, boolean sniper, boolean scatter)
    {
        // Nothing is spawned or damaged unless field_72995_K of the player's world is false.
        if (!player.field_70170_p.field_72995_K)
        {
            if (scatter)
            {
                // For amount 3, half is 1 and i runs -1, 0, 1, turning the yaw by -spread*10, 0
                // and +spread*10. An even amount fires one fewer, since 4 also gives half 1.
                int half = (amount - 1) / 2;
                float yaw = player.field_70177_z;

                for (int i = -half; i <= half; ++i)
                {
                    player.field_70177_z = yaw + i * spread * 10.0f;
                    shoot(player, iter, sniper, 0, 0, 0);
                }

                player.field_70177_z = yaw;
            }
            else if (amount > 1 || spread > 0.0f)
            {
                // Each bolt gets three independent offsets, each uniform in [-spread, spread).
                for (int i = 0; i < amount; ++i)
                {
                    shoot(player, iter, sniper, (field_77697_d.nextFloat() * 2 - 1) * spread, (field_77697_d.nextFloat() * 2 - 1) * spread, (field_77697_d.nextFloat() * 2 - 1) * spread);
                }
            }
            else
            {
                shoot(player, iter, sniper, 0, 0, 0);
            }
        }
    }

    /**
     * mX and mY tilt the aim by 15 times their value in the hitscan path but are added directly to
     * the bolt's motion fields in the bolt path; mZ is used only for bolts.
     */
    protected void shoot(EntityPlayer player, HeroIteration iter, boolean sniper, float mX, float mY, float mZ)
    {
        if (sniper)
        {
            double dist = 128;

            float yaw = player.field_70177_z;
            float pitch = player.field_70125_A;

            player.field_70177_z += mX * 15.0f;
            player.field_70125_A += mY * 15.0f;
            MovingObjectPosition mop = Raytrace.rayTrace(player, dist, 4, 1.0f);
            Vec3 hitVec = null;

            player.field_70177_z = yaw;
            player.field_70125_A = pitch;

            if (mop != null)
            {
                if (mop.field_72308_g != null)
                {
                    float damage = Rule.DMGMULT_LASERBOLT.get(player, iter);

                    // A positive SCOPE_TIMER raises the damage by 60 percent; for example, a
                    // multiplier of 1.0 becomes 1.6.
                    if (Vars.SCOPE_TIMER.get(player) > 0)
                    {
                        damage *= 1.6f;
                    }

                    mop.field_72308_g.field_70172_ad = 0;
                    profile.apply(mop.field_72308_g, player, ModDamageSources.causeLaserDamage(null, player), damage, false);
                }

                hitVec = mop.field_72307_f;
            }

            // A miss still draws the blast, aimed at the point 128 ahead of the player.
            if (hitVec == null)
            {
                hitVec = VectorHelper.getOffsetCoords(player, 0, 0, dist);
            }

            player.field_70170_p.func_72838_d(new EntityEnergyBlast(player.field_70170_p, player, hitVec));
        }
        else
        {
            EntityEnergyBolt entity = new EntityEnergyBolt(player.field_70170_p, player, profile, iter, true);
            entity.field_70159_w += mX;
            entity.field_70181_x += mY;
            entity.field_70179_y += mZ;

            if (explosive)
            {
                entity.setExplosive(true);
            }

            player.field_70170_p.func_72838_d(entity);
        }
    }

    @Override
    public int getCooldownTime(ItemStack stack, EntityLivingBase entity, Hero hero)
    {
        // Truncated to int: with a rule value of 20, a cooldown of 1.5 gives 30 and 0.5 gives 10.
        return (int) (cooldown * Rule.COOLDOWN_CHRONOSRIFLE.get(entity, hero));
    }

    @Override
    public boolean canUseScope(ItemStack stack)
    {
        // scopeType 0 means no scope, 1 a scope, and 2 or more a scope for which isProperScope is
        // also true.
        return scopeType > 0;
    }

    @Override
    public boolean isProperScope()
    {
        return scopeType > 1;
    }
}
