/*
 * Draws text runs with word wrapping that honors §-prefixed formatting codes. sizeStringToWidth
 * finds how many characters fit in a width. drawFormattedStringToWidth draws that many at an
 * AlignedPosition, then recurses on the rest with the active format carried over.
 * wrapFormattedStringToWidth performs the same split but returns a newline-joined string.
 */
package com.selvivo.bookapi.component.text;

import com.selvivo.bookapi.client.gui.AlignedPosition;
import com.selvivo.bookapi.client.gui.GuiSHBook;

import java.awt.Rectangle;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;

public interface IText
{
    public static final int HEIGHT = 10;

    public String getContent();

    public default int getColor()
    {
        return 0xFFFFFFFF;
    }

    public default void draw(GuiSHBook gui, FontRenderer fontRenderer, Rectangle bounds, AlignedPosition pos)
    {
        getContent();
        drawFormattedStringToWidth(fontRenderer, getContent(), bounds.width, pos);
    }

    public default void drawFormattedStringToWidth(FontRenderer fontRenderer, String s, int maxWidth, AlignedPosition pos)
    {
        // The width left on the current line is the full width minus what earlier runs already
        // used.
        int w = sizeStringToWidth(fontRenderer, s, maxWidth - pos.x());

        if (s.length() <= w)
        {
            fontRenderer.func_78276_b(s, pos.startX + pos.x(), pos.startY + pos.y(), getColor());
            // When the whole string fits, the pen moves right by its drawn width and stays on this
            // line.
            pos.add(fontRenderer.func_78256_a(s));
        }
        else
        {
            char c = s.charAt(w);
            String s1 = s.substring(0, w);
            // Drops the space or newline at the break and prefixes the remainder with the
            // formatting active at the end of s1, so a color or style continues onto the next
            // line.
            String s2 = getFormatFromString(s1) + s.substring(w + ((c == AlignedPosition.SPACE || c == '\n') ? 1 : 0));
            fontRenderer.func_78276_b(s1, pos.startX + pos.x(), pos.startY + pos.y(), getColor());
            pos.newLine();
            drawFormattedStringToWidth(fontRenderer, s2, maxWidth, pos);
        }
    }

    public static List listFormattedStringToWidth(FontRenderer fontRenderer, String s, int maxWidth)
    {
        return Arrays.asList(wrapFormattedStringToWidth(fontRenderer, s, maxWidth).split("\n"));
    }

    public static String wrapFormattedStringToWidth(FontRenderer fontRenderer, String s, int maxWidth)
    {
        int w = sizeStringToWidth(fontRenderer, s, maxWidth);

        if (s.length() <= w)
        {
            return s;
        }
        else
        {
            char c = s.charAt(w);
            String s1 = s.substring(0, w);
            String s2 = getFormatFromString(s1) + s.substring(w + ((c == AlignedPosition.SPACE || c == '\n') ? 1 : 0));
            return s1 + "\n" + wrapFormattedStringToWidth(fontRenderer, s2, maxWidth);
        }
    }

    /**
     * Returns the break index: it stops at the first newline, or at the first character that
     * pushes the width past maxWidth, and in that case backs up to the last space before it. With
     * every character measuring 6 and maxWidth 20, "ab cd" overflows at 'c' (24), so it returns 2,
     * the space.
     */
    public static int sizeStringToWidth(FontRenderer fontRenderer, String s, int maxWidth)
    {
        int length = s.length();
        int width = 0;
        int index = 0;
        int lastSpace = -1;
        boolean bold = false;

        for (; index < length; ++index)
        {
            char c = s.charAt(index);

            switch (c)
            {
                case '\n':
                    // Pairs with the ++index below, so a newline returns its own index and callers
                    // split there and skip it.
                    --index;
                    break;

                // Falls through so that spaces are measured too.
                case AlignedPosition.SPACE:
                    lastSpace = index;

                default:
                    width += fontRenderer.func_78263_a(c);

                    // Bold text counts one extra pixel per character.
                    if (bold)
                    {
                        ++width;
                    }
                    break;

                // A code and its letter add no width; l or L turns bold on, while r, R or a color
                // code turns it off, and a trailing § is ignored.
                case '\u00a7':
                    if (index < length - 1)
                    {
                        ++index;
                        char nextChar = s.charAt(index);

                        if (nextChar != 'l' && nextChar != 'L')
                        {
                            if (nextChar == 'r' || nextChar == 'R' || isFormatColor(nextChar))
                            {
                                bold = false;
                            }
                        }
                        else
                        {
                            bold = true;
                        }
                    }
            }

            if (c == '\n')
            {
                ++index;
                lastSpace = index;
                break;
            }

            if (width > maxWidth)
            {
                break;
            }
        }

        return index == length || lastSpace == -1 || lastSpace >= index ? index : lastSpace;
    }

    public static boolean isFormatColor(char c)
    {
        // Covers the character ranges '0'–'9', 'a'–'f' and 'A'–'F'.
        return c >= 48 && c <= 57 || c >= 97 && c <= 102 || c >= 65 && c <= 70;
    }

    public static boolean isFormatSpecial(char c)
    {
        // Covers the ranges 'k'–'o' and 'K'–'O', plus 'r' and 'R'.
        return c >= 107 && c <= 111 || c >= 75 && c <= 79 || c == 114 || c == 82;
    }

    /**
     * A color code replaces the format gathered so far, while a special code is appended, so
     * "§lA§cB" gives "§c" and "§cA§l" gives "§c§l".
     */
    public static String getFormatFromString(String s)
    {
        String format = "";
        int index = -1;
        int length = s.length();

        while ((index = s.indexOf('\u00a7', index + 1)) != -1)
        {
            if (index < length - 1)
            {
                char c = s.charAt(index + 1);

                if (isFormatColor(c))
                {
                    format = "\u00a7" + c;
                }
                else if (isFormatSpecial(c))
                {
                    format = format + "\u00a7" + c;
                }
            }
        }

        return format;
    }
}
