// Stand-in for Minecraft 1.7.10's FontRenderer: measures text with a fixed width per character and draws nothing.
package net.minecraft.client.gui;

public class FontRenderer
{
    private static final int CHAR_WIDTH = 6;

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
        return x + func_78256_a(s);
    }
}
