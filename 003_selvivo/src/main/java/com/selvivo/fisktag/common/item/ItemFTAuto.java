/*
 * Gun that fires while a use is held: a click starts a use whose length comes from func_77626_a
 * (200), and onUsingTick fires single bolts on a schedule that speeds up from one gap to a shorter
 * one. Subclasses tune rate and windup and can override the per-shot onShoot overload.
 */
package com.selvivo.fisktag.common.item;

import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemFTAuto extends ItemFTGun
{
    /**
     * rate is the shortest gap between shots in ticks; windup is extra gap added at the start,
     * which shrinks by one for every 10 elapsed ticks.
     */
    protected int rate = 3;
    protected float windup = 4.0f;

    public ItemFTAuto()
    {
        profile = DamageProfiles.LASER_BOLT;
        explosive = false;
        cooldown = 0.5f;
    }

    @Override
    public void onShoot(ItemStack stack, World world, EntityPlayer player, HeroIteration iter)
    {
        player.func_71008_a(stack, func_77626_a(stack));
    }

    @Override
    public int func_77626_a(ItemStack stack)
    {
        return 200;
    }

    @Override
    public void onUsingTick(ItemStack stack, EntityPlayer player, int count)
    {
        count = func_77626_a(stack) - count;
        // With rate 3 and windup 4, an elapsed count of 5 gives offset 6, and 5 % 6 == 5 fires the
        // first shot; from 31 on, the offset stays at 3.
        int offset = (int) Math.max(rate + windup - count / 10.0f, rate);

        if (offset == 1 || count % offset == offset - 1)
        {
            HeroIteration iter;

            // The aiming and permission checks from ItemFTGun are repeated on every firing tick,
            // so losing either stops the shots.
            if (Vars.AIMING.get(player) && (iter = HeroTracker.iter(player)) != null && iter.hero.hasPermission(player, "USE_CHRONOS_RIFLE"))
            {
                onShoot(player.field_70170_p, player, iter);
            }
            else
            {
                player.func_71034_by();
            }
        }
    }

    /**
     * Per-shot overload called from onUsingTick. ItemFTRapid overrides it, so the schedule above
     * fires Rapid's shot instead.
     */
    public void onShoot(World world, EntityPlayer player, HeroIteration iter)
    {
        shoot(player, iter, 1, 0.15f, false, false);
        shootClient(player);
    }
}
