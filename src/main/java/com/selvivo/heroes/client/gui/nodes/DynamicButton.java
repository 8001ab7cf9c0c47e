package com.selvivo.heroes.client.gui.nodes;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.OpenGlHelper;

import org.lwjgl.opengl.GL11;

/**
 * A flat button of the fabricator screens, drawn in colours, whose highlight eases in while the
 * mouse is over it; setupRender and finishRender frame the untextured, blended shapes that these
 * screens draw.
 */
@SideOnly(Side.CLIENT)
public class DynamicButton extends Gui implements FabricatorColors
{
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible;
    private float hover;
    private float prevHover;

    public boolean isInside(int mouseX, int mouseY)
    {
        // A hidden button never counts as hovered. The left and top edges are inside, the right
        // and bottom edges are not.
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Eases the highlight a quarter of the way toward 1 while hovered, toward 0 otherwise.
     */
    public void update(boolean hovered)
    {
        prevHover = hover;
        // Starting from 0 while hovered, the highlight goes 0.25, 0.4375, 0.578 and so on, and
        // never quite reaches 1.
        hover += ((hovered ? 1 : 0) - hover) / 4F;
    }

    public void draw(String text, boolean enabled, float partialTicks, FontRenderer font)
    {
        if (visible)
        {
            // Takes a point between the last two ticks, so the highlight changes smoothly between
            // frames.
            float f = prevHover + (hover - prevHover) * partialTicks;
            int color = enabled ? com.selvivo.heroes.util.SHRenderHelper.blend(BUTTON, BUTTONH, f) : BUTTON_LKD_0;
            // A 1-pixel border, with the fill drawn inset by one over it. The colours are
            // 0xRRGGBB, so full alpha is added.
            func_73734_a(x, y, x + width, y + height, 0xFF000000 | (enabled ? BUTTONHL : BUTTON_LKD_1));
            func_73734_a(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000 | color);
            func_73732_a(font, text, x + width / 2, y + (height - 8) / 2, enabled ? TEXT : TEXTBG);
        }
    }

    /**
     * Turns texturing off for plain coloured shapes; each call needs a finishRender after it.
     */
    public static void setupRender()
    {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GL11.glShadeModel(GL11.GL_SMOOTH);
    }

    public static void finishRender()
    {
        // Undoes setupRender, so textured drawing after it works as before.
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }
}
