/*
 * Creates each of the mod's items once, gives it its unlocalized name and the mod's creative tab,
 * registers it with the game registry under that same name, and keeps it in a static field for
 * other code to reach.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.hero.ItemHeroArmor;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;

/**
 * The mod's items.
 */
public class ModItems
{
    public static Item metahumanLog;
    public static ItemHeroArmor heroHelmet;
    public static ItemHeroArmor heroChestplate;
    public static ItemHeroArmor heroLeggings;
    public static ItemHeroArmor heroBoots;
    public static Item desertEagle;
    public static Item grapplingGun;
    public static Item creetleShell;
    public static Item creetleChip;
    public static Item tachyonDevice;
    public static Item captainAmericasShield;
    public static Item coldGun;
    public static Item tomato;
    public static Item suitDrive;

    /**
     * Each field stays null until this runs, so it must come before any code reads them; the calls
     * do not follow the order of the fields, and coldGun is registered last.
     */
    public static void register()
    {
        metahumanLog = register(new Item(), "metahuman_log");
        heroHelmet = register(new ItemHeroArmor(0), "hero_helmet");
        heroChestplate = register(new ItemHeroArmor(1), "hero_chestplate");
        heroLeggings = register(new ItemHeroArmor(2), "hero_leggings");
        heroBoots = register(new ItemHeroArmor(3), "hero_boots");
        // The desert eagle, grappling gun and shield are plain items here, only limited to stacks
        // of one.
        desertEagle = register(new Item().func_77625_d(1), "desert_eagle");
        grapplingGun = register(new Item().func_77625_d(1), "grappling_gun");
        creetleShell = register(new Item(), "creetle_shell");
        creetleChip = register(new ItemCreetleChip(), "creetle_chip");
        tachyonDevice = register(new ItemTachyonDevice(), "tachyon_device");
        captainAmericasShield = register(new Item().func_77625_d(1), "captain_americas_shield");
        tomato = register(new ItemFood(2, 0.3F, false), "tomato");
        suitDrive = register(new ItemSuitDrive(), "suit_drive");
        coldGun = register(new ItemColdGun(), "cold_gun");
    }

    /**
     * Returns the item with its own type, so a field such as heroHelmet keeps its subclass without
     * a cast.
     */
    private static <T extends Item> T register(T item, String name)
    {
        item.func_77655_b(name).func_77637_a(FiskHeroes.TAB);
        GameRegistry.registerItem(item, name);
        return item;
    }
}
