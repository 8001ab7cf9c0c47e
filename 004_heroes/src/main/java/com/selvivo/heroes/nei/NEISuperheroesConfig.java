/*
 * Registers the mod's recipe-view handlers with NEI when NEI loads this plugin, then hides every
 * item in the registry's exception collection from NEI's item list. Each handler object goes
 * through registerHandler, which checks it against both handler interfaces, so one object can act
 * as a crafting handler, a usage handler, or both.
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
        registerHandler(new RecipeHandlerSuitFabricator.Cosmic());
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

        // Each item is hidden with the wildcard damage value, so all of its metadata variants are
        // hidden, not only damage 0.
        for (Item item : RegistryBuilder.exceptions)
        {
            API.hideItem(new ItemStack(item, 1, OreDictionary.WILDCARD_VALUE));
        }

        // The shared reference is cleared once consumed, so anything reading
        // RegistryBuilder.exceptions after this point sees null.
        RegistryBuilder.exceptions = null;
    }

    /**
     * The two checks are independent: an object implementing both interfaces is registered once in
     * each role, and one implementing neither is ignored without error.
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

    /**
     * These name and version strings only identify the plugin to NEI and have no effect on which
     * handlers are registered.
     */
    @Override
    public String getName()
    {
        return "Fisk's Superheroes NEI Plugin";
    }

    @Override
    public String getVersion()
    {
        return "2.3.3";
    }
}
