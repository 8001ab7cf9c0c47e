/*
 * Client-side screen that loads pages from an XML file when constructed and, on each render, fills
 * a black panel and lets the first page's components draw into it. Every component receives the
 * same Rectangle, and Paragraph.draw moves its y down, so components stack vertically; the
 * rectangle is rebuilt each frame, so that shift never carries over between frames.
 */
package com.selvivo.bookapi.client.gui;

import com.selvivo.bookapi.Page;
import com.selvivo.bookapi.PageAggregator;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class GuiSHBook extends GuiScreen
{
    public static final ResourceLocation BOOK_TEXTURES = new ResourceLocation("fiskheroes", "textures/gui/metahuman_log.png");
    public static final float CHAPTER_TEXT_SCALE = 1.5F;

    /**
     * Evaluates to 278.
     */
    public static final int BOOK_WIDTH = 148 * 2 - 18;
    public static final int BOOK_HEIGHT = 180;

    private List<Page> pages = new ArrayList<>();

    public GuiSHBook()
    {
        try
        {
            PageAggregator.aggregate(new FileInputStream(new File("C:\\Users\\jdoe\\IdeaProjects\\FiskHeroes\\eclipse\\Book API\\test.xml")), pages);
        }
        catch (FileNotFoundException e)
        {
            // If the file is missing, the list stays empty and rendering draws only the black
            // panel.
            e.printStackTrace();
        }
    }

    @Override
    public boolean func_73868_f()
    {
        return false;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        // The x centers a BOOK_WIDTH-wide span (278) within field_146294_l, but the rectangle is
        // half that, 139 pixels, starting at the span's left edge.
        Rectangle bounds = new Rectangle((this.field_146294_l - BOOK_WIDTH) / 2, (this.field_146295_m - 180) / 2, BOOK_WIDTH / 2, BOOK_HEIGHT);

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glColor4f(0, 0, 0, 1);
        func_73729_b(bounds.x, bounds.y, 0, 0, bounds.width, bounds.height);
        // Restores texturing for the drawing that follows.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        
        if (!pages.isEmpty())
        {
            Page page = pages.get(0);
            page.getComponents().forEach((component) -> component.draw(this, field_146289_q, bounds));
        }
    }

    public void drawTexturedModalRect(int x, int y, int u, int v, int width, int height, int texWidth, int texHeight)
    {
        // Maps pixel coordinates into 0–1 texture space, so u = 16 on a 256-wide texture gives
        // 0.0625, then emits the quad's corners in the order bottom-left, bottom-right, top-right,
        // top-left, with y growing downward.
        float scaleU = 1F / texWidth;
        float scaleV = 1F / texHeight;
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78374_a(x, y + height, this.field_73735_i, u * scaleU, (v + height) * scaleV);
        tessellator.func_78374_a(x + width, y + height, this.field_73735_i, (u + width) * scaleU, (v + height) * scaleV);
        tessellator.func_78374_a(x + width, y, this.field_73735_i, (u + width) * scaleU, v * scaleV);
        tessellator.func_78374_a(x, y, this.field_73735_i, u * scaleU, v * scaleV);
        tessellator.func_78381_a();
    }
}
