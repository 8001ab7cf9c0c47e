// Stand-in for Minecraft 1.7.10's CraftingManager: the crafting recipes, and what a grid makes.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class CraftingManager
{
    private static final CraftingManager INSTANCE = new CraftingManager();
    private final List<IRecipe> recipes = new ArrayList<>();

    public static CraftingManager func_77594_a()
    {
        return INSTANCE;
    }

    public List func_77592_b()
    {
        return recipes;
    }

    /** What the first recipe that matches the grid makes, or null. */
    public ItemStack func_82787_a(InventoryCrafting grid, World world)
    {
        // Two damaged items of one kind get no repair, unlike Minecraft.
        for (IRecipe recipe : recipes)
        {
            if (recipe.func_77569_a(grid, world))
            {
                return recipe.func_77572_b(grid);
            }
        }
        return null;
    }
}
