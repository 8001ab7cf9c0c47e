package com.selvivo.heroes.marketplace.curse.schemas;

/**
 * A file of a marketplace project, as the marketplace describes it.
 */
public class CFFile
{
    /**
     * Asked for together with the project's id; CFMod.mainFileId names the latest file.
     */
    public int id;
    public int modId;
    public String displayName;
    public String fileName;
    /** In bytes. */
    public long fileLength;
    public String downloadUrl;
}
