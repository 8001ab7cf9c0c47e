// Stand-in for Minecraft 1.7.10's RenderItem: draws items, in the world and in screens; here it draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

public class RenderItem
{
    /** Draws the item (with its glint) in a screen at the position. */
    public void func_82406_b(FontRenderer font, TextureManager textures, ItemStack stack, int x, int y)
    {
    }
}
