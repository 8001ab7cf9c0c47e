/*
 * Food item whose overridden func_77849_c acts only when world.field_72995_K is false and a 40%
 * roll succeeds. It then applies one StatEffect to the player through StatusEffect.add, with a
 * duration of 140 up to 299 and a final argument of 0.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.google.common.collect.Iterables;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemCreetleChip extends ItemFood
{
    public ItemCreetleChip()
    {
        super(1, 20, false);
    }

    @Override
    protected void func_77849_c(ItemStack stack, World world, EntityPlayer player)
    {
        if (!world.field_72995_K && world.field_73012_v.nextFloat() < 0.4F)
        {
            // A random index below the registry size makes every registered effect equally likely.
            StatEffect effect = Iterables.get(StatEffect.REGISTRY.getValues(), world.field_73012_v.nextInt(StatEffect.REGISTRY.getValues().size()));
            StatusEffect.add(player, effect, (int) (140 + 160 * world.field_73012_v.nextFloat()), 0);
        }
    }

    @Override
    public int func_77626_a(ItemStack stack)
    {
        return 10;
    }
}
