/*
 * Fires five non-explosive bolts at once when RECOIL is zero, each with motion offsets of up to
 * 0.3 on every axis, and uses a 1.5 cooldown.
 */
package com.selvivo.fisktag.common.item;

import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemFTShotgun extends ItemFTGun
{
    public ItemFTShotgun()
    {
        profile = DamageProfiles.LASER_BOLT;
        explosive = false;
        cooldown = 1.5f;
    }

    @Override
    public void onShoot(ItemStack stack, World world, EntityPlayer player, HeroIteration iter)
    {
        if (Vars.RECOIL.get(player) == 0.0f)
        {
            // Spread 0.3 with scatter false selects ItemFTGun.shoot's random-offset loop rather
            // than the flat fan.
            shoot(player, iter, 5, 0.3f, false, false);
            shootClient(player);
        }
    }
}
