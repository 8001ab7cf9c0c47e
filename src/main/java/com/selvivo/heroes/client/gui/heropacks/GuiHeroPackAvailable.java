package com.selvivo.heroes.client.gui.heropacks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * The packs that are not loaded: those in the deselected folder.
 */
@SideOnly(Side.CLIENT)
public class GuiHeroPackAvailable extends GuiHeroPackList
{
    public GuiHeroPackAvailable(Minecraft mc, int width, int height, List<HeroPackListEntry> list)
    {
        // A translation key, drawn as the title above the list.
        super(mc, width, height, list, "gui.heropacks.available");
    }
}
