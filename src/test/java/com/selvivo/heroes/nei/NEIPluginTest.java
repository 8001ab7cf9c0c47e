/*
 * Checks how NEISuperheroesConfig puts handlers into NEI's static API lists. These lists are
 * static and grow across tests, so each test takes their sizes first and compares only what was
 * added after. The first test starts a game so the plugin loads, expecting the twelve handler
 * classes in the same order in both lists, the item from RegistryBuilder.exceptions hidden, and
 * exceptions set to null. The second calls registerHandler directly.
 */
package com.selvivo.heroes.nei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import codechicken.nei.api.API;
import codechicken.nei.recipe.ICraftingHandler;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.registry.RegistryBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.item.Item;
import net.minecraftforge.oredict.OreDictionary;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The NEI plugin, as the stand-in NEI finds and loads it when the game starts.
 */
public class NEIPluginTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Classes of the entries from index from to the end, those added after the size was taken.
     */
    private static List<Class<?>> classes(List<?> handlers, int from)
    {
        return handlers.subList(from, handlers.size()).stream().map(Object::getClass).collect(Collectors.toList());
    }

    @Test
    public void neiLoadsThePluginWhichRegistersEveryHandlerForRecipesAndUsagesAndHidesTheExceptions() throws Exception
    {
        Item hidden = new Item();
        // Added before the game starts, because after loading the plugin has set exceptions to
        // null.
        RegistryBuilder.exceptions.add(hidden);
        int recipes = API.recipeHandlers.size();
        int usages = API.usageHandlers.size();
        ExampleHost.start(folder.getRoot());

        List<Class<?>> handlers = Arrays.asList(RecipeHandlerSuitFabricator.class, RecipeHandlerCosmicFabricator.class,
            RecipeHandlerVialArrow.class, RecipeHandlerDisplayCase.class, RecipeHandlerBattery.class,
            RecipeHandlerAlloySmeltery.class, RecipeHandlerPizzaOven.class, RecipeHandlerPizzaIngredient.class,
            RecipeHandlerBulletPress.class, RecipeHandlerBulletComponent.Tip.class, RecipeHandlerBulletComponent.Casing.class,
            RecipeHandlerBulletComponent.Propellant.class);
        assertEquals(handlers, classes(API.recipeHandlers, recipes));
        assertEquals(handlers, classes(API.usageHandlers, usages));
        // A hidden entry must hold this very item together with OreDictionary.WILDCARD_VALUE.
        assertTrue(API.hiddenItems.stream().anyMatch(s -> s.func_77973_b() == hidden && s.func_77960_j() == OreDictionary.WILDCARD_VALUE));
        assertNull(RegistryBuilder.exceptions);
    }

    @Test
    public void aHandlerIsRegisteredForEachKindItIsAndAnObjectOfNeitherIsLeftOut()
    {
        int recipes = API.recipeHandlers.size();
        int usages = API.usageHandlers.size();
        // A plain Object is neither kind and grows no list; the ICraftingHandler grows only the
        // recipe list, by one.
        NEISuperheroesConfig.registerHandler(new Object());
        NEISuperheroesConfig.registerHandler(new ICraftingHandler()
        {
        });
        assertEquals(recipes + 1, API.recipeHandlers.size());
        assertEquals(usages, API.usageHandlers.size());
    }
}
