/*
 * Fires three explosive rifle bolts in a flat fan, 7.5 units of yaw apart, only while RECOIL is
 * zero, using ItemFTGun's default profile and cooldown.
 */
package com.selvivo.fisktag.common.item;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemFTBurst extends ItemFTGun
{
    @Override
    public void onShoot(ItemStack stack, World world, EntityPlayer player, HeroIteration iter)
    {
        if (Vars.RECOIL.get(player) == 0.0f)
        {
            shoot(player, iter, 3, 0.75f, false, true);
            shootClient(player);
        }
    }
}
