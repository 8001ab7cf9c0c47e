package com.selvivo.bookapi.component.text;

import org.xml.sax.Attributes;

/**
 * A formatted run, the text of an f element. Its format attribute lists the codes to put in
 * front of the text, each after a section sign: format="cl" draws the text red and bold.
 */
public class TextFormatted implements IText
{
    public final String format;
    /**
     * Null until set; getContent then yields the format followed by "null".
     */
    public String content;

    public TextFormatted(Attributes attributes)
    {
        String codes = attributes.getValue("format");
        StringBuilder builder = new StringBuilder();

        if (codes != null)
        {
            for (char c : codes.toCharArray())
            {
                // Each code gets its own section sign: "cl" becomes four characters.
                builder.append('\u00a7').append(c);
            }
        }

        format = builder.toString();
    }

    @Override
    public String getContent()
    {
        return format + content;
    }
}
