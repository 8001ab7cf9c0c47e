package com.selvivo.heroes.common.registry;

import java.util.ArrayList;
import java.util.List;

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
}
