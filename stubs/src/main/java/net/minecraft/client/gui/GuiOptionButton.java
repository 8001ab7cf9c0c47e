// Stand-in for Minecraft 1.7.10's GuiOptionButton: a button of the options' size, 150 by 20.
package net.minecraft.client.gui;

public class GuiOptionButton extends GuiButton
{
    public GuiOptionButton(int id, int x, int y, String text)
    {
        super(id, x, y, 150, 20, text);
    }
}
