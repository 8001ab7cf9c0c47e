/*
 * Lists hero-pack entries for the hero-pack screen and draws a translated title, centred 12 pixels
 * above the list's top edge. The subclasses supply only the title key.
 */
package com.selvivo.heroes.client.gui.heropacks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiListExtended;
import net.minecraft.client.resources.I18n;

/**
 * One of the hero-pack screen's two lists of packs, under its title, in rows of 36 (the 32 pixel
 * icon and a margin).
 */
@SideOnly(Side.CLIENT)
public abstract class GuiHeroPackList extends GuiListExtended
{
    /**
     * The list is held by reference, so changes the screen makes to it show on the next draw.
     */
    private final List<HeroPackListEntry> entries;
    private final String title;

    public GuiHeroPackList(Minecraft mc, int width, int height, List<HeroPackListEntry> list, String titleKey)
    {
        // The list's top is 32 and its bottom is height - 51, with rows 36 high; for a height of
        // 240 the bottom is 189.
        super(mc, width, height, 32, height - 55 + 4, 36);
        entries = list;
        title = titleKey;
    }

    @Override
    public HeroPackListEntry func_148180_b(int index)
    {
        return entries.get(index);
    }

    @Override
    protected int func_148127_b()
    {
        return entries.size();
    }

    @Override
    public void func_148128_a(int mouseX, int mouseY, float partialTicks)
    {
        String s = I18n.func_135052_a(title);
        mc.field_71466_p.func_78261_a(s, left + width / 2 - mc.field_71466_p.func_78256_a(s) / 2, top - 12, 0xFFFFFF);
        super.func_148128_a(mouseX, mouseY, partialTicks);
    }
}
