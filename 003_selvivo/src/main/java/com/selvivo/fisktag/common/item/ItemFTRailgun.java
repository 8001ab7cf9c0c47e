/*
 * Hitscan gun that, when RECOIL is zero, ray traces 64 ahead and damages any entity hit with the
 * sniper profile, with a 1.6 times bonus while SCOPE_TIMER is positive. It then spawns an
 * EntityLightningCast from the player to the hit point. It repeats the sniper branch of
 * ItemFTGun.shoot with half that range and a different visual, instead of calling it.
 */
package com.selvivo.fisktag.common.item;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.EntityLightningCast;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ItemFTRailgun extends ItemFTGun
{
    public ItemFTRailgun()
    {
        // explosive stays true from the base class but has no effect here, because this gun never
        // spawns a bolt.
        profile = DamageProfiles.LASER_BOLT_SNIPER;
        cooldown = 1.5f;
    }

    @Override
    public void onShoot(ItemStack stack, World world, EntityPlayer player, HeroIteration iter)
    {
        if (Vars.RECOIL.get(player) == 0.0f)
        {
            double dist = 64;
            MovingObjectPosition mop = Raytrace.rayTrace(player, dist, 4, 1.0f);
            Vec3 hitVec = null;

            if (mop != null)
            {
                if (mop.field_72308_g != null)
                {
                    float damage = Rule.DMGMULT_LASERBOLT.get(player, iter);

                    if (Vars.SCOPE_TIMER.get(player) > 0)
                    {
                        damage *= 1.6f;
                    }

                    mop.field_72308_g.field_70172_ad = 0;
                    profile.apply(mop.field_72308_g, player, ModDamageSources.causeLaserDamage(null, player), damage, false);
                }

                hitVec = mop.field_72307_f;
            }

            // With no hit vector, the lightning goes to the point 64 ahead, so a miss still
            // produces the visual.
            if (hitVec == null)
            {
                hitVec = VectorHelper.getOffsetCoords(player, 0, 0, dist);
            }

            player.field_70170_p.func_72838_d(new EntityLightningCast(player.field_70170_p, player, player, hitVec, 3));
            shootClient(player);
        }
    }
}
