package com.selvivo.bookapi;

import org.xml.sax.Attributes;

/**
 * Something built from one XML element: it is told of the elements nested in it, and endElement()
 * tells it that its own element has closed.
 */
public interface IXMLReadable
{
    public void startElement(String qName, Attributes attributes);

    public void endElement(String qName);

    /**
     * Called once, after all nested elements, when the reader's own element closes.
     */
    public void endElement();
}
