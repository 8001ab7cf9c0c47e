package com.selvivo.heroes.nei;

import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;

/**
 * NEI's handler of the display case recipes, for the items they make and the items they use.
 */
public class RecipeHandlerDisplayCase implements ICraftingHandler, IUsageHandler
{
}
