package com.selvivo.bookapi;

import java.util.function.Consumer;
import java.util.function.Function;

import org.xml.sax.Attributes;

/**
 * Builds one object of type T for each element named name and hands it to the consumer when that
 * element closes. While the element is open, an object that reads XML is told of the elements
 * nested in it, and of its own closing tag before it is handed on.
 */
public class XMLComponentContainer<T>
{
    private final String name;
    private final Function<Attributes, T> constructor;
    private final Consumer<T> consumer;

    /**
     * The object of the element currently open; null between elements.
     */
    private T curr;

    public XMLComponentContainer(String name, Function<Attributes, T> func, Consumer<T> c)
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
        else if (curr instanceof IXMLReadable)
        {
            ((IXMLReadable) curr).startElement(qName, attributes);
        }
    }

    public void endElement(String qName)
    {
        if (qName.equals(name))
        {
            // Null when the constructor gave null; nothing is handed on then.
            if (curr != null)
            {
                // The object is told of its own closing tag first, so it is complete when the
                // consumer gets it.
                if (curr instanceof IXMLReadable)
                {
                    ((IXMLReadable) curr).endElement();
                }

                consumer.accept(curr);
            }

            // Cleared so that later elements are not passed on until the next opening tag.
            curr = null;
        }
        else if (curr instanceof IXMLReadable)
        {
            ((IXMLReadable) curr).endElement(qName);
        }
    }
}
