// Stand-in for Minecraft 1.7.10's GuiButton: a button of a screen, with its id, bounds, label and state. A press
// inside an enabled, visible button plays the click sound; drawing only works out whether the mouse is over it.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;

public class GuiButton extends Gui
{
    protected int field_146120_f;
    protected int field_146121_g;
    public int field_146128_h;
    public int field_146129_i;
    public String field_146126_j;
    public int field_146127_k;
    public boolean field_146124_l = true;
    public boolean field_146125_m = true;
    protected boolean field_146123_n;
    /** A label colour that overrides the others when not 0. */
    public int packedFGColour;

    public GuiButton(int id, int x, int y, String text)
    {
        this(id, x, y, 200, 20, text);
    }

    public GuiButton(int id, int x, int y, int width, int height, String text)
    {
        field_146127_k = id;
        field_146128_h = x;
        field_146129_i = y;
        field_146120_f = width;
        field_146121_g = height;
        field_146126_j = text;
    }

    public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
    {
        if (field_146125_m)
        {
            field_146123_n = isInside(mouseX, mouseY);
            func_146119_b(mc, mouseX, mouseY);
        }
    }

    /**
     * Called while the button is drawn, for a button that follows the mouse.
     */
    protected void func_146119_b(Minecraft mc, int mouseX, int mouseY)
    {
    }

    /**
     * Whether a press at the mouse hits this button.
     */
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY)
    {
        return field_146124_l && field_146125_m && isInside(mouseX, mouseY);
    }

    public void func_146113_a(SoundHandler handler)
    {
        handler.func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1.0F));
    }

    private boolean isInside(int mouseX, int mouseY)
    {
        return mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }
}
