package com.selvivo.heroes.common.item;

import net.minecraft.item.Item;

/**
 * An item with no icon texture of its own: a renderer of its own draws it.
 */
public class ItemUntextured extends Item
{
}
