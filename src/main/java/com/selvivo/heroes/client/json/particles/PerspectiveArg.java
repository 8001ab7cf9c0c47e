package com.selvivo.heroes.client.json.particles;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * A value that may differ in first person. A plain value counts for both views; an object gives
 * them apart under "firstPerson" and "thirdPerson", and a view it leaves out keeps its value.
 */
public class PerspectiveArg<T>
{
    private final Reader<T> reader;
    private T firstPerson, thirdPerson;

    public PerspectiveArg(T defValue, Reader<T> reader)
    {
        this.reader = reader;
        // Both views start at the default, so an object that names only one view leaves the other
        // as it was.
        firstPerson = thirdPerson = defValue;
    }

    public T get(boolean isFirstPerson)
    {
        return isFirstPerson ? firstPerson : thirdPerson;
    }

    /**
     * next is the token already peeked by the caller. Only an object splits the views; any other
     * token is read as one value for both.
     */
    public void read(JsonReader in, JsonToken next) throws IOException
    {
        if (next == JsonToken.BEGIN_OBJECT)
        {
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                if (name.equals("firstPerson"))
                {
                    firstPerson = reader.read(in);
                }
                else if (name.equals("thirdPerson"))
                {
                    thirdPerson = reader.read(in);
                }
                else
                {
                    // Keys other than the two views are skipped, not rejected.
                    in.skipValue();
                }
            }

            in.endObject();
        }
        else
        {
            firstPerson = thirdPerson = reader.read(in);
        }
    }

    /**
     * Reads one value.
     */
    @FunctionalInterface
    public interface Reader<T>
    {
        T read(JsonReader in) throws IOException;
    }
}
