/*
 * Short-range lightning gun that, when RECOIL is zero, ray traces 8 ahead and spawns two lightning
 * casts to the hit point. It damages the living entity hit, or else one found near the hit point,
 * then calls func_72876_a there. shootClient runs whenever RECOIL was zero, even if nothing is
 * damaged.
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

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class ItemFTTesla extends ItemFTGun
{
    public ItemFTTesla()
    {
        profile = DamageProfiles.LASER_BOLT;
        cooldown = 0.75f;
    }

    @Override
    public void onShoot(ItemStack stack, World world, EntityPlayer player, HeroIteration iter)
    {
        if (Vars.RECOIL.get(player) == 0.0f)
        {
            double range = 8;
            MovingObjectPosition mop = Raytrace.rayTrace(player, range, 0, 1.0f);

            if (mop == null)
            {
                // A miss is replaced by a result at the point 8 ahead, so the effects still appear
                // in empty air.
                mop = new MovingObjectPosition(0, 0, 0, 0, VectorHelper.getOffsetCoords(player, 0, 0, range), false);
            }

            if (mop != null && mop.field_72307_f != null)
            {
                Vec3 hitVec = mop.field_72307_f;
                Entity target = mop.field_72308_g;
                float damage = Rule.DMGMULT_LASERBOLT.get(player, iter);
                int amount = 2;

                Entity lightning = new EntityLightningCast(player.field_70170_p, player, player, hitVec, 0);
                player.field_70170_p.func_72838_d(lightning);

                // The first cast is kept in lightning as the source for the chain arcs below; this
                // loop adds amount minus 1 more, two in total.
                for (int i = 1; i < amount; i++)
                {
                    player.field_70170_p.func_72838_d(new EntityLightningCast(player.field_70170_p, player, player, hitVec, 0));
                }

                // This branch is also taken when nothing was hit. target is replaced by the search
                // result, so a non-living entity that was hit takes no damage, and a null result
                // means no damage at all.
                if (!(mop.field_72308_g instanceof EntityLivingBase))
                {
                    range = 2;

                    // An empty box moved to hitVec and grown by 2 in each direction gives a 4 by 4
                    // by 4 cube centred on the hit point.
                    AxisAlignedBB aabb = AxisAlignedBB.func_72330_a(0.0D, 0.0D, 0.0D, 0.0D, 0.0D, 0.0D).func_72317_d(hitVec.field_72450_a, hitVec.field_72448_b, hitVec.field_72449_c).func_72314_b(range, range, range);
                    target = player.field_70170_p.func_72857_a(EntityLivingBase.class, aabb, player);

                    if (target != null)
                    {
                        for (int i = 0; i < amount; i++)
                        {
                            target.field_70170_p.func_72838_d(new EntityLightningCast(player.field_70170_p, player, lightning, VectorHelper.centerOf(target), 0));
                        }
                    }
                }

                if (target != null)
                {
                    // Damage uses the plain rule multiplier, with no scope bonus, and the
                    // LIGHTNING source.
                    target.field_70172_ad = 0;
                    profile.apply(target, player, ModDamageSources.LIGHTNING.apply(player), damage, false);
                }

                player.field_70170_p.func_72876_a(player, hitVec.field_72450_a, hitVec.field_72448_b, hitVec.field_72449_c, 1.25f, false);
            }

            shootClient(player);
        }
    }
}
