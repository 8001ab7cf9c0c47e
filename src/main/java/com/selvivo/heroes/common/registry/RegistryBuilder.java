package com.selvivo.heroes.common.registry;

import com.selvivo.heroes.FiskHeroes;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

/**
 * Registers the mod's items.
 */
public class RegistryBuilder
{
    /**
     * The items kept out of the item lists; the NEI plugin hides them, and then sets this to null.
     */
    public static List<Item> exceptions = new ArrayList<>();

    /**
     * The creative tab that items go in: the mod's own unless set otherwise, none for null.
     */
    private static CreativeTabs defaultTab = FiskHeroes.TAB;

    /**
     * This affects only items registered after the call; items already registered keep their tab.
     */
    public static void setDefaultTab(CreativeTabs tab)
    {
        defaultTab = tab;
    }

    public static ItemBuilder item(String name)
    {
        return new ItemBuilder(name);
    }

    public static class ItemBuilder
    {
        private final String name;

        private ItemBuilder(String name)
        {
            this.name = name;
        }

        /**
         * Names the item, puts it in the default tab and registers it with the game.
         */
        public <T extends Item> T register(T item)
        {
            // The same name is both the item's unlocalized name and its registry name. A null tab
            // puts the item in no creative tab.
            item.func_77655_b(name).func_77637_a(defaultTab);
            GameRegistry.registerItem(item, name);
            return item;
        }
    }
}
