// Stand-in for Minecraft 1.7.10's GuiScreen: a screen with its size and the font it draws text with.
package net.minecraft.client.gui;

public class GuiScreen extends Gui
{
    public int field_146294_l;
    public int field_146295_m;

    /**
     * No game hands the screen its font here, so the screen starts with the stand-in font.
     */
    protected FontRenderer field_146289_q = new FontRenderer();

    public boolean func_73868_f()
    {
        return true;
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
    }
}
