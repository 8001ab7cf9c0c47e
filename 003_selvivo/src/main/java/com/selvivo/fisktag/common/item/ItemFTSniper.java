/*
 * Hitscan gun that, when RECOIL is zero, takes ItemFTGun.shoot's sniper path with no aim offset,
 * damaging the first entity within 128 and drawing a blast to the hit point.
 */
package com.selvivo.fisktag.common.item;

import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemFTSniper extends ItemFTGun
{
    public ItemFTSniper()
    {
        profile = DamageProfiles.LASER_BOLT_SNIPER;
        explosive = false;
        cooldown = 1.75f;
        // scopeType 2 also makes isProperScope true; canUseScope below returns true regardless of
        // scopeType.
        scopeType = 2;
    }

    @Override
    public void onShoot(ItemStack stack, World world, EntityPlayer player, HeroIteration iter)
    {
        if (Vars.RECOIL.get(player) == 0.0f)
        {
            shoot(player, iter, 1, 0.0f, true, false);
            shootClient(player);
        }
    }

    @Override
    public boolean canUseScope(ItemStack stack)
    {
        return true;
    }
}
