/*
 * Base contract for anything a page draws: draw does nothing by default, and the two helpers parse
 * attribute strings, falling back to the given default when the string is null or malformed.
 */
package com.selvivo.bookapi.component;

import com.selvivo.bookapi.client.gui.GuiSHBook;

import java.awt.Rectangle;

import net.minecraft.client.gui.FontRenderer;

public interface IPageComponent
{
    default void draw(GuiSHBook gui, FontRenderer fontRenderer, Rectangle bounds) {}

    default int parseInt(String s, int defValue)
    {
        try
        {
            // For example, parseInt("12px", -1) returns -1.
            return s != null ? Integer.parseInt(s) : defValue;
        }
        catch (NumberFormatException e)
        {
            return defValue;
        }
    }

    default float parseFloat(String s, float defValue)
    {
        try
        {
            return s != null ? Float.parseFloat(s) : defValue;
        }
        catch (NumberFormatException e)
        {
            return defValue;
        }
    }
}
