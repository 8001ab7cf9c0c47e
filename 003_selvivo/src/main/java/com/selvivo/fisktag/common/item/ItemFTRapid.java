/*
 * Variant of ItemFTAuto that fires one straight bolt per click, with rate 1, windup 8 and a 1.5
 * cooldown.
 */
package com.selvivo.fisktag.common.item;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemFTRapid extends ItemFTAuto
{
    public ItemFTRapid()
    {
        rate = 1;
        windup = 8.0f;
        cooldown = 1.5f;
    }

    @Override
    public void onShoot(ItemStack stack, World world, EntityPlayer player, HeroIteration iter)
    {
        // A click starts the held use only when func_71039_bw returns true or RECOIL is zero.
        if (player.func_71039_bw() || Vars.RECOIL.get(player) == 0.0f)
        {
            super.onShoot(stack, world, player, iter);
        }
    }

    @Override
    public int func_77626_a(ItemStack stack)
    {
        // The use lasts only 8 ticks, so with the windup of 8 each click fires once, on its last
        // tick.
        return 8;
    }

    @Override
    public void onShoot(World world, EntityPlayer player, HeroIteration iter)
    {
        // With amount 1, the scatter path gets half 0, so the single bolt flies straight and the
        // 0.5 spread has no effect.
        shoot(player, iter, 1, 0.5f, false, true);
        shootClient(player);
    }
}
