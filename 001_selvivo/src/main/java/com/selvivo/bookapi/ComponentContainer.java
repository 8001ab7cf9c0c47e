/*
 * Builds one object per XML element of a given name from SAX-style events: a matching start
 * constructs it from the attributes, and a matching end hands it to the consumer and clears it.
 */
package com.selvivo.bookapi;

import java.util.function.Consumer;
import java.util.function.Function;

import org.xml.sax.Attributes;

public class ComponentContainer<T>
{
    private final String name;
    private final Function<Attributes, T> constructor;
    private final Consumer<T> consumer;

    private T curr;

    public ComponentContainer(String name, Function<Attributes, T> func, Consumer<T> c)
    {
        this.name = name;
        constructor = func;
        consumer = c;
    }

    public void startElement(String qName, Attributes attributes)
    {
        if (qName.equals(name))
        {
            curr = constructor.apply(attributes);
        }
    }

    public void endElement(String qName)
    {
        if (qName.equals(name))
        {
            // Null here when the constructor returned null, or when a nested element of the same
            // name already consumed and cleared it.
            if (curr != null)
            {
                consumer.accept(curr);
            }

            curr = null;
        }
    }
}
