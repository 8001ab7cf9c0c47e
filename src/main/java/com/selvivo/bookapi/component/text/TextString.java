package com.selvivo.bookapi.component.text;

/**
 * A plain run: the text between the tags of a paragraph.
 */
public class TextString implements IText
{
    private final String content;

    /**
     * Stored as given and never changed.
     */
    public TextString(String content)
    {
        this.content = content;
    }

    @Override
    public String getContent()
    {
        return content;
    }
}
