// Stand-in for Forge's MinecraftForgeClient: the item renderers registered for items.
package net.minecraftforge.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;

public class MinecraftForgeClient
{
    private static final Map<Item, IItemRenderer> customItemRenderers = new HashMap<>();

    public static void registerItemRenderer(Item item, IItemRenderer renderer)
    {
        // Only kept; this stub has no lookup, unlike Forge's getItemRenderer.
        customItemRenderers.put(item, renderer);
    }
}
