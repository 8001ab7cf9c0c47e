/*
 * Shapeless crafting recipe that recharges a battery item with tachyonic particle shells. The
 * first method accepts a grid only when it holds exactly one battery, at least one shell and
 * nothing else. The second copies that battery and adds 20 charge per shell. Both scan every slot
 * the same way, so they must stay in step.
 */
package com.selvivo.heroes.common.recipe;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.item.ItemTachyonDevice;
import com.selvivo.heroes.common.item.ModItems;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class RecipesTachyonRecharge implements IRecipe
{
    public boolean func_77569_a(InventoryCrafting matrix, World worldIn)
    {
        int battery = 0;
        int tachyon = 0;

        for (int i = 0; i < matrix.func_70302_i_(); ++i)
        {
            ItemStack itemstack = matrix.func_70301_a(i);

            if (itemstack != null)
            {
                if (itemstack.func_77973_b() == Item.func_150898_a(ModBlocks.tachyonicParticleShell))
                {
                    ++tachyon;
                }
                else if (ItemTachyonDevice.isBattery(itemstack))
                {
                    ++battery;
                }
                else
                {
                    // Any other item in the grid rejects the recipe.
                    return false;
                }
            }
        }

        // One battery with three shells passes, but two batteries or no shells fail.
        return battery == 1 && tachyon > 0;
    }

    public ItemStack func_77572_b(InventoryCrafting matrix)
    {
        ItemStack battery = null;
        int tachyon = 0;

        for (int i = 0; i < matrix.func_70302_i_(); ++i)
        {
            ItemStack itemstack = matrix.func_70301_a(i);

            if (itemstack != null)
            {
                if (ItemTachyonDevice.isBattery(itemstack))
                {
                    battery = itemstack.func_77946_l();
                    // The copy is cut to a stack of one so the grid's stack is left unchanged and
                    // one battery comes out.
                    battery.field_77994_a = 1;
                }
                else if (itemstack.func_77973_b() == Item.func_150898_a(ModBlocks.tachyonicParticleShell))
                {
                    ++tachyon;
                }
            }
        }

        if (battery != null)
        {
            // Three shells add 60 to the battery's current charge.
            ItemTachyonDevice.setCharge(battery, ItemTachyonDevice.getCharge(battery) + tachyon * 20);
            return battery;
        }

        return null;
    }

    public int func_77570_a()
    {
        return 10;
    }

    @Override
    public ItemStack func_77571_b()
    {
        // Returns a plain tachyon device stack, not the charged battery built above.
        return new ItemStack(ModItems.tachyonDevice);
    }
}
