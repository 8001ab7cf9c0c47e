package com.selvivo.heroes.marketplace.curse.schemas;

import com.selvivo.heroes.marketplace.CachedQuery;
import com.selvivo.heroes.marketplace.RemoteMarketplace;

/**
 * A marketplace project, as the marketplace describes it; its latest file is asked for when it is
 * first needed.
 */
public class CFMod
{
    public int id;
    public String name;
    public String summary;
    public Author[] authors;
    public long downloadCount;
    /** When the latest file came out, in ISO-8601. */
    public String dateReleased;
    public int mainFileId;

    /**
     * Transient, so Gson leaves it out when it reads or writes a CFMod.
     */
    private transient CachedQuery<CFFile> latestFile;

    /**
     * Made on the first call and kept after that. It is synchronized so that callers racing on the
     * first call all share one query for mainFileId.
     */
    public synchronized CachedQuery<CFFile> latestFile()
    {
        if (latestFile == null)
        {
            latestFile = new CachedQuery<>(() -> RemoteMarketplace.queryFile(id, mainFileId));
        }

        return latestFile;
    }

    public static class Author
    {
        public String name;
    }
}
