package com.selvivo.bookapi.component.widget;

import com.selvivo.bookapi.component.IPageComponent;

import org.xml.sax.Attributes;

/**
 * An item shown on a page, read from an item element: the item's registry name (id) and its damage
 * value (damage, 0 when absent or not a number).
 */
public class WidgetItem implements IPageComponent
{
    public final String id;
    public final int damage;

    public WidgetItem(Attributes attributes)
    {
        // Null when the element has no id attribute.
        id = attributes.getValue("id");
        damage = parseInt(attributes.getValue("damage"), 0);
    }

    @Override
    public String toString()
    {
        // Shows "null" for an element without an id.
        return "WidgetItem[id=" + id + ", damage=" + damage + "]";
    }
}
