/*
 * One renderer per gun model, each binding the texture at textures/models/weapons/<name>.png in
 * the mod's domain; it takes the held (third and first person) and inventory render types and
 * leaves the rest to the default renderer.
 */
package com.selvivo.fisktag.client.render.item;

import com.selvivo.fisktag.FiskTag;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;

/**
 * Draws a gun of the game in the hand and in the inventory, in its own texture.
 */
@SideOnly(Side.CLIENT)
public enum RenderItemFTWeapon implements IItemRenderer
{
    BURST("burst"),
    SHOTGUN("shotgun"),
    SNIPER("sniper"),
    TESLA("tesla"),
    RAILGUN("railgun"),
    AUTOMATIC("automatic");

    private final ResourceLocation texture;

    RenderItemFTWeapon(String name)
    {
        // For example, BURST binds fisktag:textures/models/weapons/burst.png.
        texture = new ResourceLocation(FiskTag.MODID, "textures/models/weapons/" + name + ".png");
    }

    @Override
    public boolean handleRenderType(ItemStack stack, ItemRenderType type)
    {
        // A dropped item keeps the default look.
        return type == ItemRenderType.EQUIPPED || type == ItemRenderType.EQUIPPED_FIRST_PERSON || type == ItemRenderType.INVENTORY;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack stack, Object... data)
    {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
    }
}
