/*
 * Acts as the NEI plugin entry point: loadConfig registers each recipe handler for the roles it
 * implements, then hides every item listed in RegistryBuilder.exceptions and drops that list.
 */
package com.selvivo.heroes.nei;

import codechicken.nei.api.API;
import codechicken.nei.api.IConfigureNEI;
import codechicken.nei.recipe.ICraftingHandler;
import codechicken.nei.recipe.IUsageHandler;

import com.selvivo.heroes.common.registry.RegistryBuilder;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

public class NEISuperheroesConfig implements IConfigureNEI
{
    @Override
    public void loadConfig()
    {
        registerHandler(new RecipeHandlerSuitFabricator());
        registerHandler(new RecipeHandlerCosmicFabricator());
        registerHandler(new RecipeHandlerVialArrow());
        registerHandler(new RecipeHandlerDisplayCase());
        registerHandler(new RecipeHandlerBattery());
        registerHandler(new RecipeHandlerAlloySmeltery());
        registerHandler(new RecipeHandlerPizzaOven());
        registerHandler(new RecipeHandlerPizzaIngredient());
        registerHandler(new RecipeHandlerBulletPress());
        registerHandler(new RecipeHandlerBulletComponent.Tip());
        registerHandler(new RecipeHandlerBulletComponent.Casing());
        registerHandler(new RecipeHandlerBulletComponent.Propellant());

        // WILDCARD_VALUE makes the hidden stack cover all metadata values of the item, not only
        // damage 0.
        for (Item item : RegistryBuilder.exceptions)
        {
            API.hideItem(new ItemStack(item, 1, OreDictionary.WILDCARD_VALUE));
        }

        // Clearing the list means loadConfig must run only once; a second call would iterate null
        // and throw NullPointerException.
        RegistryBuilder.exceptions = null;
    }

    /**
     * An object implementing both interfaces is registered as both a crafting and a usage handler;
     * one implementing neither is ignored without error.
     */
    public static void registerHandler(Object obj)
    {
        if (obj instanceof ICraftingHandler)
        {
            API.registerRecipeHandler((ICraftingHandler) obj);
        }

        if (obj instanceof IUsageHandler)
        {
            API.registerUsageHandler((IUsageHandler) obj);
        }
    }

    @Override
    public String getName()
    {
        return "Fisk's Superheroes NEI Plugin";
    }

    @Override
    public String getVersion()
    {
        return "2.2.1";
    }
}
