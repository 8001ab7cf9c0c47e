package com.selvivo.bookapi.component.text;

import org.xml.sax.Attributes;

/**
 * A link, the text of a ref element; its page attribute holds the id of the page it points at.
 */
public class TextLink implements IText
{
    public final String page;
    public String content;

    public TextLink(Attributes attributes)
    {
        // Null when the element has no page attribute.
        page = attributes.getValue("page");
    }

    @Override
    public String getContent()
    {
        return content;
    }
}
