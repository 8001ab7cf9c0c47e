// Stand-in for Minecraft 1.7.10's GuiTextField: a one-line text box with its text, cursor, length limit and focus.
// A click focuses it (or takes the focus away) and places the cursor; typing edits the text while it is focused.
// Drawing draws nothing.
package net.minecraft.client.gui;

public class GuiTextField extends Gui
{
    private static final int KEY_BACK = 14;
    private static final int KEY_HOME = 199;
    private static final int KEY_LEFT = 203;
    private static final int KEY_RIGHT = 205;
    private static final int KEY_END = 207;
    private static final int KEY_DELETE = 211;

    private final FontRenderer font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private int maxStringLength = 32;
    private int cursorPosition;
    private boolean focused;
    private int textColor = 0xE0E0E0;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height)
    {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String func_146179_b()
    {
        return text;
    }

    /**
     * A longer text is cut to the new limit.
     */
    public void func_146203_f(int length)
    {
        maxStringLength = length;

        if (text.length() > length)
        {
            text = text.substring(0, length);
            cursorPosition = Math.min(cursorPosition, length);
        }
    }

    public void func_146193_g(int color)
    {
        textColor = color;
    }

    public void func_146195_b(boolean focused)
    {
        this.focused = focused;
    }

    public boolean func_146206_l()
    {
        return focused;
    }

    /**
     * The box has the focus after a click inside it and loses it after one outside; a left click inside puts the
     * cursor at the character under the mouse (the text starts 4 pixels in).
     */
    public void func_146192_a(int mouseX, int mouseY, int button)
    {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;

        if (focused && button == 0)
        {
            cursorPosition = font.func_78269_a(text, mouseX - x - 4).length();
        }
    }

    /**
     * Edits the text with a typed key: backspace and delete remove a character, the arrows, home and end move the
     * cursor, and a printable character is written at the cursor if the limit allows. Returns whether the key was
     * taken, which it never is when the box has no focus.
     */
    public boolean func_146201_a(char c, int key)
    {
        if (!focused)
        {
            return false;
        }

        // There is no selection or clipboard here: Minecraft also handles Ctrl+A, C, V and X and
        // shift-selection, which this switch ignores.
        switch (key)
        {
            case KEY_BACK:
                if (cursorPosition > 0)
                {
                    text = text.substring(0, cursorPosition - 1) + text.substring(cursorPosition);
                    --cursorPosition;
                }
                return true;
            case KEY_DELETE:
                if (cursorPosition < text.length())
                {
                    text = text.substring(0, cursorPosition) + text.substring(cursorPosition + 1);
                }
                return true;
            case KEY_LEFT:
                cursorPosition = Math.max(cursorPosition - 1, 0);
                return true;
            case KEY_RIGHT:
                cursorPosition = Math.min(cursorPosition + 1, text.length());
                return true;
            case KEY_HOME:
                cursorPosition = 0;
                return true;
            case KEY_END:
                cursorPosition = text.length();
                return true;
            default:
                if (c < ' ' || c == '\u00a7' || c == 127)
                {
                    return false;
                }

                if (text.length() < maxStringLength)
                {
                    text = text.substring(0, cursorPosition) + c + text.substring(cursorPosition);
                    ++cursorPosition;
                }
                return true;
        }
    }

    public void func_146194_f()
    {
    }
}
