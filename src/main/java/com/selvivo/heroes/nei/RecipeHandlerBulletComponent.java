package com.selvivo.heroes.nei;

import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;

/**
 * NEI's handler of the recipes of one kind of bullet component, for the items they make and the
 * items they use.
 */
public abstract class RecipeHandlerBulletComponent implements ICraftingHandler, IUsageHandler
{
    /**
     * Each subclass handles the recipes of one component: tips, casings or propellants.
     */
    public static class Tip extends RecipeHandlerBulletComponent
    {
    }

    public static class Casing extends RecipeHandlerBulletComponent
    {
    }

    public static class Propellant extends RecipeHandlerBulletComponent
    {
    }
}
