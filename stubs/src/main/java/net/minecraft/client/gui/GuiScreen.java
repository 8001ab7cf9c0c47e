// Stand-in for Minecraft 1.7.10's GuiScreen: a screen with its size, font, game and buttons. The game shows it
// through func_146280_a, which sets the size and builds the screen; input events are read from the stand-in Mouse
// and Keyboard; a left click on a button plays its sound and hands it to func_146284_a; Escape closes the screen.
// Drawing draws nothing but lets the buttons work out whether the mouse is over them.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui
{
    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    public boolean field_146291_p;

    /**
     * No game hands the screen its font here, so the screen starts with the stand-in font.
     */
    protected FontRenderer field_146289_q = new FontRenderer();

    /**
     * Shows the screen in a game of the given size: takes the game's font, clears the buttons and builds the screen.
     */
    public void func_146280_a(Minecraft mc, int width, int height)
    {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_()
    {
    }

    public void func_73876_c()
    {
    }

    public void func_146281_b()
    {
    }

    public boolean func_73868_f()
    {
        return true;
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        for (int i = 0; i < field_146292_n.size(); ++i)
        {
            field_146292_n.get(i).func_146112_a(field_146297_k, mouseX, mouseY);
        }
    }

    public void func_146276_q_()
    {
    }

    public void func_146278_c(int tint)
    {
    }

    protected void drawHoveringText(List<String> lines, int x, int y, FontRenderer font)
    {
    }

    protected void func_146284_a(GuiButton button)
    {
    }

    protected void func_73864_a(int mouseX, int mouseY, int button)
    {
        if (button == 0)
        {
            for (int i = 0; i < field_146292_n.size(); ++i)
            {
                GuiButton guibutton = field_146292_n.get(i);

                if (guibutton.func_146116_c(field_146297_k, mouseX, mouseY))
                {
                    if (field_146297_k != null)
                    {
                        guibutton.func_146113_a(field_146297_k.func_147118_V());
                    }

                    func_146284_a(guibutton);
                }
            }
        }
    }

    protected void func_73869_a(char c, int key)
    {
        if (key == Keyboard.KEY_ESCAPE && field_146297_k != null)
        {
            field_146297_k.func_147108_a(null);
            field_146297_k.func_71381_h();
        }
    }

    /**
     * Reads the waiting mouse events, then the waiting key events.
     */
    public void func_146269_k()
    {
        if (Mouse.isCreated())
        {
            while (Mouse.next())
            {
                func_146274_d();
            }
        }

        while (Keyboard.next())
        {
            func_146282_l();
        }
    }

    /**
     * A button press of the current mouse event clicks at its position, turned from display pixels (from the bottom
     * left) into the screen's units (from the top left).
     */
    public void func_146274_d()
    {
        int x = Mouse.getEventX();
        int y = Mouse.getEventY();

        if (field_146297_k != null)
        {
            x = x * field_146294_l / field_146297_k.field_71443_c;
            y = field_146295_m - y * field_146295_m / field_146297_k.field_71440_d - 1;
        }

        // Releases and drags are dropped here, unlike Minecraft, which hands them on to the
        // screen.
        if (Mouse.getEventButtonState())
        {
            func_73864_a(x, y, Mouse.getEventButton());
        }
    }

    /**
     * A key press of the current key event is typed into the screen.
     */
    public void func_146282_l()
    {
        if (Keyboard.getEventKeyState())
        {
            func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }
    }

    protected static net.minecraft.client.renderer.entity.RenderItem field_146296_j = new net.minecraft.client.renderer.entity.RenderItem();
}
