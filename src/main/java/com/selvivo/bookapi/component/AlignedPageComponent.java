package com.selvivo.bookapi.component;

import com.selvivo.bookapi.TextAlignment;

import org.xml.sax.Attributes;

/**
 * A component with an align attribute (left, center or right, in any case); it is left when the
 * attribute is absent or unknown, so bad XML never throws.
 */
public abstract class AlignedPageComponent implements IPageComponent
{
    public final TextAlignment align;

    public AlignedPageComponent(Attributes attributes)
    {
        String s = attributes.getValue("align");
        TextAlignment alignment = TextAlignment.LEFT;

        for (TextAlignment value : TextAlignment.values())
        {
            // equalsIgnoreCase returns false for null, so a missing attribute keeps LEFT.
            if (value.name().equalsIgnoreCase(s))
            {
                alignment = value;
            }
        }

        align = alignment;
    }
}
