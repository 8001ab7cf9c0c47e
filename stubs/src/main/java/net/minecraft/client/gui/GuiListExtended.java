// Stand-in for Minecraft 1.7.10's GuiListExtended: a list of entries in rows of a fixed height, between a top and a
// bottom edge, from a left edge. Drawing goes through the rows that are in view and lets each entry draw itself; a
// click on a row is handed to its entry, with the mouse relative to the row. The list does not scroll here.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

public abstract class GuiListExtended
{
    protected final Minecraft mc;
    protected final int width;
    protected final int height;
    protected final int top;
    protected final int bottom;
    protected final int slotHeight;
    protected int left;
    protected int right;

    public GuiListExtended(Minecraft mc, int width, int height, int top, int bottom, int slotHeight)
    {
        this.mc = mc;
        this.width = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.slotHeight = slotHeight;
        this.right = width;
    }

    public abstract IGuiListEntry func_148180_b(int index);

    protected abstract int func_148127_b();

    /**
     * Puts the list's left edge at x, keeping its width.
     */
    public void func_148140_g(int x)
    {
        left = x;
        right = x + width;
    }

    /**
     * Gives the ids of the screen's buttons that scroll the list up and down; as the list does not scroll here, they
     * do nothing.
     */
    public void func_148134_d(int upId, int downId)
    {
    }

    private int rowTop(int index)
    {
        // Unlike Minecraft, which subtracts the scroll amount, this puts row 0 four pixels below
        // top, always.
        return top + 4 + index * slotHeight;
    }

    /**
     * The index of the row at the mouse, or -1.
     */
    private int rowAt(int mouseX, int mouseY)
    {
        if (mouseX < left || mouseX >= right || mouseY < top || mouseY >= bottom || mouseY < rowTop(0))
        {
            return -1;
        }

        int index = (mouseY - rowTop(0)) / slotHeight;
        return index < func_148127_b() ? index : -1;
    }

    /**
     * Hands a click to the entry under the mouse; returns whether the entry took it.
     */
    public boolean func_148179_a(int mouseX, int mouseY, int button)
    {
        int index = rowAt(mouseX, mouseY);

        if (index < 0)
        {
            return false;
        }

        int x = left + 2;
        int y = rowTop(index);
        return func_148180_b(index).func_148278_a(index, mouseX, mouseY, button, mouseX - x, mouseY - y);
    }

    public void func_148128_a(int mouseX, int mouseY, float partialTicks)
    {
        int hovered = rowAt(mouseX, mouseY);

        for (int i = 0; i < func_148127_b(); ++i)
        {
            int y = rowTop(i);

            if (y + slotHeight > top && y < bottom)
            {
                func_148180_b(i).func_148279_a(i, left + 2, y, width - 4, slotHeight - 4, Tessellator.field_78398_a, mouseX, mouseY, i == hovered);
            }
        }
    }

    public interface IGuiListEntry
    {
        void func_148279_a(int index, int x, int y, int width, int height, Tessellator tessellator, int mouseX, int mouseY, boolean hovered);

        boolean func_148278_a(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY);

        void func_148277_b(int index, int mouseX, int mouseY, int button, int relativeX, int relativeY);
    }
}
