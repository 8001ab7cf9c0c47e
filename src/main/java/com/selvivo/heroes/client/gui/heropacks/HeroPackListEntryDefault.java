/*
 * Builds the hero-pack screen's entry for the mod's built-in heroes. Its pack info has a
 * translated name and description and a version of -1.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.pack.AbstractHeroPackInfo;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.resources.I18n;

/**
 * The mod's own heroes, which always load: listed with the selected packs, and not moveable.
 */
@SideOnly(Side.CLIENT)
public class HeroPackListEntryDefault extends HeroPackListEntry
{
    public HeroPackListEntryDefault(GuiScreenHeroPacks screen)
    {
        // An anonymous AbstractHeroPackInfo, built with null, that overrides only the name, the
        // description and the version.
        super(screen, new AbstractHeroPackInfo(null)
        {
            @Override
            public String getName()
            {
                return I18n.func_135052_a("gui.heropacks.default");
            }

            @Override
            public String getDescription()
            {
                return I18n.func_135052_a("gui.heropacks.default.description");
            }

            @Override
            public int getVersion()
            {
                return -1;
            }
        });
    }

    @Override
    protected boolean isMoveable()
    {
        // Returning false keeps this entry from being moved out of the selected list.
        return false;
    }
}
