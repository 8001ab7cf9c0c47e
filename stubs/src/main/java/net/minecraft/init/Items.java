// Stand-in for Minecraft 1.7.10's Items: the vanilla items the mod names (the melon slice), in the item registry under
// their ids.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items
{
    /**
     * A plain item here; Minecraft's melon slice is food.
     */
    public static final Item field_151127_ba = register(360, "melon", new Item());

    private static Item register(int id, String name, Item item)
    {
        Item.field_150901_e.func_148756_a(id, "minecraft:" + name, item.func_77655_b(name));
        return item;
    }
}
