/*
 * Abstract description of a hero pack: it keeps the pack's file location and makes subclasses
 * supply name, description and version.
 */
package com.selvivo.heroes.pack;

import java.awt.image.BufferedImage;
import java.io.File;

public abstract class AbstractHeroPackInfo
{
    public final File fileLocation;
    
    public AbstractHeroPackInfo(File file)
    {
        this.fileLocation = file;
    }
    
    public abstract String getName();
    
    public abstract String getDescription();
    
    public abstract int getVersion();
    
    /**
     * Default is no icon; subclasses may override.
     */
    public BufferedImage getPackIcon()
    {
        return null;
    }
}
