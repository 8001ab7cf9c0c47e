/*
 * Builds a paragraph's text runs from parser events and draws them as wrapped text. Character data
 * taken from PageAggregator.DATA becomes plain TextString runs, while <f> and <ref> children
 * become TextFormatted and TextLink runs. Each child pushes DATA on start and pops it on end,
 * which brackets the text inside the child. Runs keep document order, and getText joins their
 * contents.
 */
package com.selvivo.bookapi.component;

import com.selvivo.bookapi.IXMLReadable;
import com.selvivo.bookapi.PageAggregator;
import com.selvivo.bookapi.client.gui.AlignedPosition;
import com.selvivo.bookapi.client.gui.GuiSHBook;
import com.selvivo.bookapi.component.text.IText;
import com.selvivo.bookapi.component.text.TextFormatted;
import com.selvivo.bookapi.component.text.TextLink;
import com.selvivo.bookapi.component.text.TextString;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.FontRenderer;

import org.xml.sax.Attributes;

public class Paragraph extends AlignedPageComponent implements IXMLReadable
{
    public final int maxWidth;

    private List<IText> components = new ArrayList<>();
    private TextFormatted currFormat;
    private TextLink currLink;

    public Paragraph(Attributes attributes)
    {
        super(attributes);
        // An absent or non-numeric max-width gives -1.
        maxWidth = parseInt(attributes.getValue("max-width"), -1);
    }

    public String getText()
    {
        return components.stream().map(IText::getContent).collect(Collectors.joining());
    }

    @Override
    public void draw(GuiSHBook gui, FontRenderer fontRenderer, Rectangle bounds)
    {
        // Every run draws at the shared position and advances it, so a run continues on the line
        // where the previous one stopped.
        AlignedPosition pos = new AlignedPosition(align, bounds.x, bounds.y);
        components.forEach((text) -> text.draw(gui, fontRenderer, bounds, pos));
        // The next component starts on the line below the paragraph's last.
        bounds.y = pos.startY + pos.y() + IText.HEIGHT;
    }

    @Override
    public void startElement(String qName, Attributes attributes)
    {
        // Flushes the text gathered before this child as its own run, so that text lands ahead of
        // the child's run.
        endElement();

        if (qName.equals("f"))
        {
            currFormat = new TextFormatted(attributes);
            PageAggregator.DATA.push();
        }
        else if (qName.equals("ref"))
        {
            currLink = new TextLink(attributes);
            PageAggregator.DATA.push();
        }
    }

    @Override
    public void endElement(String qName)
    {
        if (qName.equals("f") && currFormat != null)
        {
            // A child with no gathered text adds no run.
            if (!PageAggregator.DATA.isEmpty())
            {
                currFormat.content = PageAggregator.DATA.get();
                components.add(currFormat);
            }

            currFormat = null;
            // Pops only when the matching start pushed, since currFormat is set only there.
            PageAggregator.DATA.pop();
        }
        else if (qName.equals("ref") && currLink != null)
        {
            if (!PageAggregator.DATA.isEmpty())
            {
                currLink.content = PageAggregator.DATA.get();
                components.add(currLink);
            }

            currLink = null;
            PageAggregator.DATA.pop();
        }
    }

    @Override
    public void endElement()
    {
        PageAggregator.DATA.dump((s) ->
        {
            char c;
            // Leading spaces, tabs and newlines are stripped only from the paragraph's first run,
            // so "\n  Hello" becomes "Hello", while later runs keep the spacing between words.
            if (components.isEmpty())
            {
                while (!s.isEmpty() && (((c = s.charAt(0)) == AlignedPosition.SPACE) || c == '\n' || c == '\t'))
                {
                    s = s.substring(1);
                }
            }

            components.add(new TextString(s));
        });
    }

    @Override
    public String toString()
    {
        return getText();
    }
}
