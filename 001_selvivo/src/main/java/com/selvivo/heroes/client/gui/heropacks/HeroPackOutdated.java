/*
 * Stands in for a pack rejected for its format version, in the pack lists. It takes its name, red
 * error description and version number from the version exception raised while the pack was read.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.pack.AbstractHeroPackInfo;
import com.selvivo.heroes.pack.HeroPackVersionException;

import java.io.File;

import net.minecraft.util.EnumChatFormatting;

public class HeroPackOutdated extends AbstractHeroPackInfo
{
    private final HeroPackVersionException exception;

    public HeroPackOutdated(File file, HeroPackVersionException e)
    {
        super(file);
        exception = e;
    }

    @Override
    public String getName()
    {
        return exception.packName;
    }

    @Override
    public String getDescription()
    {
        return EnumChatFormatting.RED + exception.getMessage();
    }

    @Override
    public int getVersion()
    {
        return exception.format;
    }
}
