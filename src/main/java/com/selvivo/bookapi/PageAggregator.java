package com.selvivo.bookapi;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a book from XML with the JDK's SAX parser: each page element becomes a Page, which is told
 * of the elements inside it and added to the list when it closes. Elements outside a page, such as
 * the root, are skipped.
 */
public class PageAggregator extends DefaultHandler
{
    /**
     * The text read between tags. It is shared, so only one book is read at a time.
     */
    public static final TextBuffer DATA = new TextBuffer();

    private final List<Page> pages;
    /**
     * The page element currently open; null outside one, so elements there are skipped.
     */
    private Page page;

    private PageAggregator(List<Page> pages)
    {
        this.pages = pages;
    }

    /**
     * Adds the pages of the XML in the stream to pages. A file that cannot be read or parsed is
     * only logged; the pages that closed before the fault are kept.
     */
    public static void aggregate(InputStream in, List<Page> pages)
    {
        // Text left over from a book that broke off must not reach this one.
        DATA.clear();

        try
        {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new PageAggregator(pages));
        }
        catch (ParserConfigurationException | SAXException | IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // A page opening while another is open takes its place; the earlier one is never added.
        if (qName.equals("page"))
        {
            page = new Page(attributes);
        }
        else if (page != null)
        {
            page.startElement(qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
    {
        if (page != null)
        {
            if (qName.equals("page"))
            {
                // The page is finished before it enters the list.
                page.endElement();
                pages.add(page);
                // Cleared so that elements after this page are skipped until the next page opens.
                page = null;
            }
            else
            {
                page.endElement(qName);
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        // SAX may split one run of text over several calls, so each piece is appended to the top
        // level, including text outside pages.
        DATA.append(ch, start, length);
    }

    /**
     * A stack of text levels: text always goes to the top level, and an element that wants only
     * the text inside it pushes a fresh level and pops it when it closes.
     */
    public static class TextBuffer
    {
        private final Deque<StringBuilder> levels = new ArrayDeque<>();

        private TextBuffer()
        {
            clear();
        }

        private void clear()
        {
            levels.clear();
            // One empty level always remains after clearing, so peek has a level to return.
            levels.push(new StringBuilder());
        }

        private void append(char[] ch, int start, int length)
        {
            levels.peek().append(ch, start, length);
        }

        public void push()
        {
            levels.push(new StringBuilder());
        }

        public void pop()
        {
            // Each pop must match an earlier push; popping the base level leaves peek nothing to
            // return.
            levels.pop();
        }

        public boolean isEmpty()
        {
            return levels.peek().length() == 0;
        }

        public String get()
        {
            return levels.peek().toString();
        }

        /**
         * Hands the text of the top level to the consumer, if there is any, and empties the level.
         */
        public void dump(Consumer<String> consumer)
        {
            StringBuilder level = levels.peek();

            if (level.length() > 0)
            {
                consumer.accept(level.toString());
                // The level stays on the stack, emptied, for the text that follows.
                level.setLength(0);
            }
        }
    }
}
