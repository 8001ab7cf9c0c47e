// Stand-in for Forge Mod Loader's GameRegistry: registers a mod's items under "<mod id>:<name>".
package cpw.mods.fml.common.registry;

import net.minecraft.item.Item;

public class GameRegistry
{
    private static int nextItemId = 4096;

    /** The mod whose registrations these are; the host sets it while a mod loads. */
    public static String activeModId = "minecraft";

    public static Item registerItem(Item item, String name)
    {
        Item.field_150901_e.func_148756_a(nextItemId++, activeModId + ":" + name, item);
        return item;
    }
}
