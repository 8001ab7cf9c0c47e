// Stand-in for NEI's API: what its plugins register with it (recipe and usage handlers, items hidden from its list).
package codechicken.nei.api;

import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class API
{
    /** The handlers asked for the recipes that make an item, in the order registered. */
    public static final List<ICraftingHandler> recipeHandlers = new ArrayList<>();
    /** The handlers asked for the recipes that use an item, in the order registered. */
    public static final List<IUsageHandler> usageHandlers = new ArrayList<>();
    /** The items left out of the item list. */
    public static final List<ItemStack> hiddenItems = new ArrayList<>();

    public static void registerRecipeHandler(ICraftingHandler handler)
    {
        recipeHandlers.add(handler);
    }

    public static void registerUsageHandler(IUsageHandler handler)
    {
        usageHandlers.add(handler);
    }

    public static void hideItem(ItemStack item)
    {
        hiddenItems.add(item);
    }
}
