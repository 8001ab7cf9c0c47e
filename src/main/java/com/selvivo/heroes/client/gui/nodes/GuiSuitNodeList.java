package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.common.hero.Hero;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.MathHelper;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * One list of the suit download screen, in rows of 20: the unlocked suits (a click adds the suit
 * to the drive) or those on the drive (a click takes it off). As the game's lists do, it reads the
 * mouse as it draws: a press of the left button on a row moves that suit, if the screen lets it,
 * and the wheel over the list scrolls it.
 */
@SideOnly(Side.CLIENT)
public class GuiSuitNodeList extends Gui implements FabricatorColors
{
    private static final int ROW = 20;

    private final GuiSuitDownload parent;
    private final List<Hero> suits;
    private final boolean add;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    private int scroll;
    private float scrollAnim;
    private float prevScrollAnim;
    private int hovered = -1;
    private boolean wasDown;

    public GuiSuitNodeList(GuiSuitDownload parent, List<Hero> suits, boolean add, int x, int y, int width, int height)
    {
        this.parent = parent;
        this.suits = suits;
        this.add = add;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The list eases half the way to where it is scrolled.
     */
    public void update()
    {
        prevScrollAnim = scrollAnim;
        // Clamps between 0 and the overflow. Ten suits in a list 120 high allow 0 to 80. The wheel
        // can push the value out of range until the next update.
        scroll = MathHelper.func_76125_a(scroll, 0, Math.max(suits.size() * ROW - height, 0));
        // Eases half the remaining way each tick toward the clamped scroll.
        scrollAnim += (scroll - scrollAnim) / 2F;
    }

    public void drawScreen(int mouseX, int mouseY, float partialTicks)
    {
        boolean inside = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        float offset = prevScrollAnim + (scrollAnim - prevScrollAnim) * partialTicks;
        hovered = -1;

        if (inside)
        {
            // The wheel is read only while the mouse is over this list, so it scrolls only that
            // one.
            int wheel = Mouse.getDWheel();
            // Each wheel step moves one row, whatever its size; turning the wheel up scrolls
            // toward the top.
            scroll -= Integer.signum(wheel) * ROW;
            // The row under the mouse, counted from the eased offset so it matches what is drawn.
            int i = (int) ((mouseY - y + offset) / ROW);
            hovered = i < suits.size() ? i : -1;
        }

        // The button state is tracked even outside the list, so a press begun elsewhere does not
        // act when the mouse moves in.
        boolean down = Mouse.isButtonDown(0);

        // Acts only on the frame the press begins, never while the button is held.
        if (down && !wasDown && hovered > -1 && parent.canMove(add))
        {
            parent.move(hovered, add);
        }
        wasDown = down;

        GL11.glEnable(GL11.GL_BLEND);
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        func_73734_a(x, y, x + width, y + height, 0xA0000000 | BG2);

        for (int i = 0; i < suits.size(); ++i)
        {
            int top = Math.round(y + i * ROW - offset);

            // Only rows at least partly in view are drawn.
            if (top + ROW > y && top < y + height)
            {
                // A row is highlighted only when the screen would let it move.
                func_73734_a(x + 1, top + 1, x + width - 1, top + ROW - 1, 0xFF000000 | (i == hovered && parent.canMove(add) ? NODE_UNL2H : NODE_UNL2));
                Minecraft.func_71410_x().field_71466_p.func_78261_a(suits.get(i).getLocalizedName(), x + 6, top + 6, TEXT);
            }
        }
        GL11.glDisable(GL11.GL_BLEND);
    }
}
