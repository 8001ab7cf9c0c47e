/*
 * Reads a shape in two stages. The Adapter keeps the format name as a ShapeDataFormat and the
 * "data" value as raw JSON text. inherit then fills whichever of the two is missing from the
 * parent, and init parses the text with the format's reader into the float array. Because the text
 * is kept, a child may name a new format and reuse its parent's data, which is then read by the
 * child's format.
 */
package com.selvivo.heroes.client.json.shape;

import com.selvivo.heroes.client.json.IJsonObject;
import com.selvivo.heroes.client.json.JsonObjectReader;
import com.selvivo.heroes.client.json.JsonToString;
import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;

import net.minecraft.client.resources.IResourceManager;

/**
 * A shape read from models/shapes/: its "format", one of the ShapeDataFormat names, and its
 * "data", the numbers that format takes. Either may come from the parent; the data is read once
 * the format is known.
 */
public class JsonShape implements IJsonObject<JsonShape>
{
    public static final String MODEL_DIR = "models/shapes/";
    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonShape.class, new Adapter());
    public static final JsonObjectReader<JsonShape> READER = new JsonObjectReader<>(JsonShape.class, "shape", MODEL_DIR, GSON_FACTORY);

    public String parent;
    public ShapeDataFormat dataFormat;
    public float[] data;
    /**
     * The "data" value as JSON text; data stays null until init parses this.
     */
    private String rawData;

    @Override
    public String getParent()
    {
        return parent;
    }

    @Override
    public void inherit(JsonShape parent) throws IOException
    {
        // Each field is taken separately, so only what the child lacks comes from the parent.
        if (dataFormat == null)
        {
            dataFormat = parent.dataFormat;
        }
        if (rawData == null)
        {
            rawData = parent.rawData;
        }
    }

    @Override
    public void init(IResourceManager manager) throws IOException
    {
        if (dataFormat == null || rawData == null)
        {
            // Thrown when neither the file nor any parent gives the field; data then stays null.
            throw new IOException("Shape needs a format and data!");
        }

        // A new reader is made over the text each time, so the same raw data can be parsed by any
        // format.
        data = dataFormat.format.read(new JsonReader(new StringReader(rawData)));
    }

    public static class Adapter extends JsonTypeDeserializer<JsonShape>
    {
        @Override
        public JsonShape deserialize(JsonReader in) throws IOException
        {
            JsonShape shape = new JsonShape();
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                if (name.equals("parent") && in.peek() == JsonToken.STRING)
                {
                    shape.parent = in.nextString();
                }
                else if (name.equals("format") && in.peek() == JsonToken.STRING)
                {
                    String s = in.nextString();

                    try
                    {
                        // The name must match a constant exactly.
                        shape.dataFormat = ShapeDataFormat.valueOf(s);
                    }
                    catch (IllegalArgumentException e)
                    {
                        // Unlike the other keys, which are skipped when wrong, an unknown format
                        // fails the whole shape.
                        throw new IOException(String.format("Unknown shape format: %s", s));
                    }
                }
                else if (name.equals("data"))
                {
                    // Any kind of value is captured, since only the format can tell what it should
                    // be.
                    shape.rawData = JsonToString.toString(in);
                }
                else
                {
                    in.skipValue();
                }
            }

            in.endObject();
            return shape;
        }
    }
}
