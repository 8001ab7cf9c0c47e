package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.marketplace.curse.schemas.CFFile;

/**
 * A pack installed from the marketplace: which file of which project, kept in the local record.
 */
public class MarketplaceInstallation
{
    public final String domain;
    public final int modId;
    public final int fileId;
    public final String fileName;
    public final String displayName;

    public MarketplaceInstallation(String domain, CFFile file)
    {
        this.domain = domain;
        modId = file.modId;
        fileId = file.id;
        fileName = file.fileName;
        displayName = file.displayName;
    }

    /**
     * Whether this is the installation of that file.
     */
    public boolean matches(CFFile file)
    {
        return file.modId == modId && file.id == fileId;
    }
}
