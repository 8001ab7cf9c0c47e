/*
 * Collects a page's components while the parser feeds it element events. Each start and end is
 * forwarded to two containers keyed to "text" and "item", which build Paragraph and WidgetItem
 * objects from the element's attributes and append them to components in document order.
 */
package com.selvivo.bookapi;

import com.selvivo.bookapi.component.IPageComponent;
import com.selvivo.bookapi.component.Paragraph;
import com.selvivo.bookapi.component.widget.WidgetItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class Page implements IXMLReadable
{
    public final String id;
    private final List<IPageComponent> components = new ArrayList<>();

    private XMLComponentContainer text = new XMLComponentContainer<>("text", Paragraph::new, components::add);
    private XMLComponentContainer item = new XMLComponentContainer<>("item", WidgetItem::new, components::add);

    public Page(String id)
    {
        this.id = id;
    }

    public Page(Attributes attributes)
    {
        // A missing id attribute gives a null id.
        this(attributes.getValue("id"));
    }

    public List<IPageComponent> getComponents()
    {
        // Returns the live list, so callers see components added afterwards.
        return components;
    }

    @Override
    public void startElement(String qName, Attributes attributes)
    {
        text.startElement(qName, attributes);
        item.startElement(qName, attributes);
    }

    @Override
    public void endElement(String qName)
    {
        text.endElement(qName);
        item.endElement(qName);
    }

    @Override
    public void endElement()
    {
        // Drops both containers; after this call, startElement or endElement with a tag would
        // throw NullPointerException, so it must be the last event the page receives.
        text = null;
        item = null;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("Page[");
        builder.append("id=" + id);
        builder.append(", components=" + components);
        return builder.append("]").toString();
    }
}
