package com.selvivo.bookapi;

/**
 * Where a component's text sits across the page, as its align attribute names it.
 */
public enum TextAlignment
{
    /**
     * Also used when the align attribute is absent or unknown.
     */
    LEFT,
    CENTER,
    RIGHT
}
