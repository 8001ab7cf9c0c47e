/*
 * Turns the next JSON value from a JsonReader back into text and consumes it from the reader.
 * Scalars are returned directly, while objects and arrays are copied token by token into a
 * JsonWriter backed by a StringWriter. Each instance accumulates output, so it serves one copy
 * only.
 */
package com.selvivo.heroes.client.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

public class JsonToString
{
    private final StringWriter out = new StringWriter();
    private final JsonWriter writer = new JsonWriter(out);
    private final JsonReader in;

    public JsonToString(JsonReader reader)
    {
        this.in = reader;
    }

    public static String toString(JsonReader in) throws IOException
    {
        // Containers go through the recursive copier; everything else is converted here without
        // JSON quoting.
        if (in.peek() == JsonToken.BEGIN_OBJECT || in.peek() == JsonToken.BEGIN_ARRAY)
        {
            JsonToString s = new JsonToString(in);
            s.read();

            return s.toString();
        }
        else
        {
            switch (in.peek())
            {
            case BOOLEAN:
                return String.valueOf(in.nextBoolean());
            case NUMBER:
                // Integers come back in double form, e.g. 3 becomes "3.0".
                return String.valueOf(in.nextDouble());
            case STRING:
                // Returned bare, without surrounding quotes.
                return in.nextString();
            default:
                in.skipValue();
                // JSON null, and any other token, is consumed and rendered as the word null.
                return "null";
            }
        }
    }

    public void read() throws IOException
    {
        switch (in.peek())
        {
        case BEGIN_ARRAY:
            in.beginArray();
            writer.beginArray();

            while (in.hasNext())
            {
                read();
            }

            // hasNext is false at the closing token, so this extra call consumes END_ARRAY and
            // closes the writer's array; without it the reader and the output would stay
            // unbalanced.
            read();
            break;
        case BEGIN_OBJECT:
            in.beginObject();
            writer.beginObject();

            while (in.hasNext())
            {
                read();
            }

            read();
            break;
        case BOOLEAN:
            writer.value(in.nextBoolean());
            break;
        case END_ARRAY:
            in.endArray();
            writer.endArray();
            break;
        case END_OBJECT:
            in.endObject();
            writer.endObject();
            break;
        case NAME:
            writer.name(in.nextName());
            break;
        case NULL:
            in.nextNull();
            writer.nullValue();
            break;
        case NUMBER:
            writer.value(in.nextDouble());
            break;
        case STRING:
            writer.value(in.nextString());
            break;
        default:
            in.skipValue();
            break;
        }
    }

    @Override
    public String toString()
    {
        return out.toString();
    }
}
