/*
 * Tests that PageAggregator turns a book XML resource into pages made of paragraphs and item
 * widgets, that a malformed book keeps only the pages before its fault, and that the book screen
 * copes without its file. read loads a named resource from /bookapi/ and collects the pages into a
 * new list. The tests check page ids, formatted paragraph text, alignment and width, how drawing
 * advances the layout, widget fields, and each page's toString, which lists its id and its
 * components.
 */
package com.selvivo.bookapi;

import static org.junit.Assert.assertEquals;

import com.selvivo.bookapi.client.gui.GuiSHBook;
import com.selvivo.bookapi.component.IPageComponent;
import com.selvivo.bookapi.component.Paragraph;
import com.selvivo.bookapi.component.widget.WidgetItem;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;

import org.junit.Test;

public class PageAggregatorTest
{
    /**
     * Each call gives a fresh list, so no pages carry over from an earlier read.
     */
    private static List<Page> read(String name)
    {
        List<Page> pages = new ArrayList<>();
        PageAggregator.aggregate(PageAggregatorTest.class.getResourceAsStream("/bookapi/" + name), pages);
        return pages;
    }

    @Test
    public void aBookReadsIntoPagesOfParagraphsAndItems()
    {
        List<Page> pages = read("book.xml");

        assertEquals(2, pages.size());
        Page intro = pages.get(0);
        assertEquals("intro", intro.id);
        List<IPageComponent> components = intro.getComponents();
        assertEquals(2, components.size());

        Paragraph text = (Paragraph) components.get(0);
        assertEquals("Welcome, \u00a7c\u00a7lhero! Read the gear page first.", text.getText());
        assertEquals(TextAlignment.CENTER, text.align);
        assertEquals(120, text.maxWidth);
        // Its two lines leave the next component the line below them
        Rectangle bounds = new Rectangle(10, 20, 139, 180);
        text.draw(null, new FontRenderer(), bounds);
        // Drawing moves the rectangle's top past the text: from 20 to 40 for two lines, so 10 per
        // line.
        assertEquals(40, bounds.y);

        WidgetItem item = (WidgetItem) components.get(1);
        assertEquals("minecraft:diamond_sword", item.id);
        assertEquals(3, item.damage);

        // A page's toString shows its id, then its components as their text.
        assertEquals("Page[id=gear, components=[Every hero needs \u00a76gold.]]", pages.get(1).toString());
    }

    @Test
    public void aMalformedBookKeepsThePagesBeforeTheFaultAndLeavesNoTextBehind()
    {
        List<Page> pages = read("malformed.xml");

        assertEquals(1, pages.size());
        assertEquals("Page[id=kept, components=[Read before the fault.]]", pages.get(0).toString());
        // Reading the good book again after the faulty one must give the same first paragraph, so
        // no partial text from the aborted read reaches the next read.
        assertEquals("Welcome, \u00a7c\u00a7lhero! Read the gear page first.", read("book.xml").get(0).getComponents().get(0).toString());
    }

    @Test
    public void theBookScreenOpensWithoutItsFileAndDrawsTheEmptyBook()
    {
        GuiSHBook gui = new GuiSHBook();
        gui.field_146294_l = 427;
        gui.field_146295_m = 240;
        // The test passes as long as drawing at 427 by 240, with all three arguments zero, throws
        // nothing; there is no assertion.
        gui.func_73863_a(0, 0, 0);
    }
}
