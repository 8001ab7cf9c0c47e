// Stand-in for Minecraft 1.7.10's FontRenderer: measures and wraps text with a fixed width per character and a line
// height of 9; draws nothing, but keeps the strings drawn, for a caller to take (takeDrawn).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer
{
    private static final int CHAR_WIDTH = 6;

    /** The height of a line. */
    public int field_78288_b = 9;

    public int func_78263_a(char c)
    {
        return CHAR_WIDTH;
    }

    /**
     * A section sign and the code after it take no width.
     */
    public int func_78256_a(String s)
    {
        int width = 0;

        for (int i = 0; i < s.length(); ++i)
        {
            // Bold codes add no width here, while Minecraft adds one per bold character.
            if (s.charAt(i) == '\u00a7')
            {
                ++i;
            }
            else
            {
                width += func_78263_a(s.charAt(i));
            }
        }

        return width;
    }

    /**
     * Returns the x where the drawn text ends.
     */
    public int func_78276_b(String s, int x, int y, int color)
    {
        drawn.add(s);
        return x + func_78256_a(s);
    }

    /**
     * Draws the text with its shadow; returns the x where it ends.
     */
    public int func_78261_a(String s, int x, int y, int color)
    {
        // This ends where unshadowed text ends. Minecraft's, with the shadow, ends one further.
        return func_78276_b(s, x, y, color);
    }

    /**
     * The longest start of the text that fits in the width.
     */
    public String func_78269_a(String s, int width)
    {
        int end = 0;

        while (end < s.length())
        {
            int next = s.charAt(end) == '\u00a7' ? Math.min(end + 2, s.length()) : end + 1;

            if (func_78256_a(s.substring(0, next)) > width)
            {
                break;
            }

            end = next;
        }

        return s.substring(0, end);
    }

    /**
     * Splits the text into lines that fit in the width: at line breaks, then between words, and inside a word that is
     * wider than a line.
     */
    public List<String> func_78271_c(String s, int width)
    {
        List<String> lines = new ArrayList<>();

        for (String paragraph : s.split("\n", -1))
        {
            String line = "";

            for (String word : paragraph.split(" ", -1))
            {
                String joined = line.isEmpty() ? word : line + " " + word;

                if (func_78256_a(joined) <= width)
                {
                    line = joined;
                    continue;
                }

                if (!line.isEmpty())
                {
                    lines.add(line);
                }

                // Lines don't carry on the codes of the line before, unlike Minecraft's.
                line = word;

                while (func_78256_a(line) > width)
                {
                    String part = func_78269_a(line, width);

                    if (part.isEmpty())
                    {
                        part = line.substring(0, 1);
                    }

                    lines.add(part);
                    line = line.substring(part.length());
                }
            }

            lines.add(line);
        }

        return lines;
    }

    /**
     * The height of the text wrapped to the width.
     */
    public int func_78267_b(String s, int width)
    {
        return field_78288_b * func_78271_c(s, width).size();
    }

    /**
     * Draws the text wrapped to the width, one line under the other.
     */
    public void func_78279_b(String s, int x, int y, int width, int color)
    {
        for (String line : func_78271_c(s, width))
        {
            func_78276_b(line, x, y, color);
            y += field_78288_b;
        }
    }

    private final List<String> drawn = new ArrayList<>();

    /**
     * The strings drawn since the last call, in the order they were drawn.
     */
    public List<String> takeDrawn()
    {
        List<String> list = new ArrayList<>(drawn);
        drawn.clear();
        return list;
    }
}
