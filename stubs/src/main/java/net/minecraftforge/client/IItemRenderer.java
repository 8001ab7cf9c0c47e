// Stand-in for Forge's IItemRenderer: a renderer that draws an item in its own way where it says it handles it.
package net.minecraftforge.client;

import net.minecraft.item.ItemStack;

public interface IItemRenderer
{
    enum ItemRenderType
    {
        ENTITY, EQUIPPED, EQUIPPED_FIRST_PERSON, INVENTORY, FIRST_PERSON_MAP
    }

    /**
     * Forge's also declares shouldUseRenderHelper.
     */
    boolean handleRenderType(ItemStack item, ItemRenderType type);

    void renderItem(ItemRenderType type, ItemStack item, Object... data);
}
