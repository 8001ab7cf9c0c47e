package com.selvivo.heroes.nei;

import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;

/**
 * NEI's handler of the suit fabricator recipes, for the items they make and the items they use;
 * RecipeHandlerCosmicFabricator handles the cosmic ones.
 */
public class RecipeHandlerSuitFabricator implements ICraftingHandler, IUsageHandler
{
    /**
     * False here: this handler covers the suit fabricator recipes that are not cosmic.
     */
    public boolean isCosmic()
    {
        return false;
    }
}
