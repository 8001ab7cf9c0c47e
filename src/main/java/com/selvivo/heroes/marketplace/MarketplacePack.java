package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.marketplace.curse.schemas.CFMod;

import java.util.Comparator;

/**
 * A hero pack that the marketplace offers: its domain and the project that holds its files.
 */
public class MarketplacePack
{
    public static final Comparator<MarketplacePack> DOMAIN = Comparator.comparing(t -> t.domain);

    public String domain;
    private CFMod mod;

    public CFMod getMod()
    {
        return mod;
    }
}
