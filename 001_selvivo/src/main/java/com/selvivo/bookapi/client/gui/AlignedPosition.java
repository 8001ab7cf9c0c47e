/*
 * Tracks a pen position for drawing wrapped text: a fixed start corner plus x and y offsets that
 * text runs advance as they draw.
 */
package com.selvivo.bookapi.client.gui;

import com.selvivo.bookapi.TextAlignment;
import com.selvivo.bookapi.component.text.IText;

import java.awt.Point;

public class AlignedPosition
{
    private final TextAlignment alignment;
    public final int startX;
    public final int startY;

    private int offsetX;
    private int offsetY;

    public Point line;

    public static final char SPACE = ' ';

    public AlignedPosition(TextAlignment align, int x, int y)
    {
        alignment = align;
        startX = x;
        startY = y;
    }

    public void newLine()
    {
        offsetX = 0;
        // Each line moves down IText.HEIGHT (10) pixels, so after two newLine calls y() is 20 and
        // x() is 0.
        offsetY += IText.HEIGHT;
    }

    public void add(int x)
    {
        offsetX += x;
    }

    public int x()
    {
        return offsetX;
    }

    public int y()
    {
        return offsetY;
    }

    public int sumX(int first, int second)
    {
        return first + second;
    }

    public void offset(int x, int y)
    {

    }
}
