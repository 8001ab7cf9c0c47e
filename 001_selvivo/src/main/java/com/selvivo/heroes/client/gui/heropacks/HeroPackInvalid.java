/*
 * Stands in for a pack file that couldn't be read, showing the file name, a fixed red error
 * description and version -1 in the pack lists.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.pack.AbstractHeroPackInfo;

import java.io.File;

import net.minecraft.util.EnumChatFormatting;

public class HeroPackInvalid extends AbstractHeroPackInfo
{
    public HeroPackInvalid(File file)
    {
        super(file);
    }

    @Override
    public String getName()
    {
        return fileLocation.getName();
    }

    @Override
    public String getDescription()
    {
        return EnumChatFormatting.RED + "Unable to read HeroPack";
    }

    @Override
    public int getVersion()
    {
        return -1;
    }
}
