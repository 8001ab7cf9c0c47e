package com.selvivo.heroes.common.fabricator;

/**
 * The kinds of price of the suit database; no price is in this tree, so there is no constant yet.
 */
public enum PriceType
{
}
