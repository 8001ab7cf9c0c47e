/*
 * Records a hero pack's domain, name, formatted watermark and marketplace flag, and provides
 * comparators for sorting these references by marketplace flag or by domain.
 */
package com.selvivo.heroes.pack;

import java.util.Comparator;

public class PackReference
{
    /**
     * Booleans compare with false before true, so packs not from the marketplace sort first.
     */
    public static final Comparator<PackReference> COMPARE_MARKETPLACE = Comparator.comparing(t -> t.marketplace);
    public static final Comparator<PackReference> COMPARE_DOMAIN = Comparator.comparing(t -> t.domain);

    public final String domain;
    public final String name;
    public final String watermark;
    /** Whether the pack was installed from the marketplace. */
    public boolean marketplace;

    int index;

    public PackReference(String domain, String name, String watermark)
    {
        this.domain = domain;
        this.name = name;
        this.watermark = watermark != null ? watermark.replaceAll("(?i)&([0-9A-FK-OR])", "\u00A7$1") : null;
    }

    public PackReference(HeroPack pack)
    {
        this(pack.getDomain(), pack.getName(), pack.getWatermark());
        // The delegating constructor leaves marketplace false, so it is copied from the pack
        // afterwards.
        marketplace = pack.isMarketplace();
    }

    public int getIndex()
    {
        return index;
    }

    @Override
    public String toString()
    {
        return "PackReference[domain=" + domain + ", name=" + name + ", watermark=" + watermark + ", index=" + index + "]";
    }
}
