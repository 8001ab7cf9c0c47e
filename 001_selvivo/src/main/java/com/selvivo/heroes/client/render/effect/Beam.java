/*
 * Holds one beam's start offset, an optional separate first-person offset, a width and height, and
 * an optional body part to anchor to, and reads them from a JSON object. read fills a default beam
 * through setAnchor, loadOffset and loadSize. Renderers then call getOffset with the view mode,
 * which falls back to the normal offset when no first-person one was given.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

public class Beam
{
    private Point3f offset;
    private Point3f firstPerson;
    private Point2f size;
    private BodyPart anchor;

    public Beam(float x, float y, float z, float width, float height)
    {
        offset = new Point3f(x, y, z);
        size = new Point2f(width, height);
    }

    public Beam()
    {
        this(0, 0, 0, 1, 1);
    }

    /**
     * Copies the points so edits to the copy do not reach the source; the anchor is shared, and
     * firstPerson stays null when the source has none.
     */
    public Beam(Beam beam)
    {
        offset = new Point3f(beam.offset);
        size = new Point2f(beam.size);
        anchor = beam.anchor;

        if (beam.firstPerson != null)
        {
            firstPerson = new Point3f(beam.firstPerson);
        }
    }

    public Beam setAnchor(BodyPart anchor)
    {
        this.anchor = anchor;
        return this;
    }

    /**
     * With fp set, the first-person point is created on first use, so the values land there
     * instead of in the normal offset; Point3f.set takes the first three array values.
     */
    public Beam loadOffset(boolean fp, float... array)
    {
        if (fp && firstPerson == null)
        {
            firstPerson = new Point3f();
        }
        getOffset(fp).set(array);
        return this;
    }

    public Beam loadSize(float... array)
    {
        size.set(array);
        return this;
    }

    public Point3f getOffset(boolean fp)
    {
        return fp && firstPerson != null ? firstPerson : offset;
    }

    public boolean hasFirstPerson()
    {
        return firstPerson != null;
    }

    public Point2f getSize()
    {
        return size;
    }

    public BodyPart getAnchor()
    {
        return anchor;
    }

    /**
     * A value that is not an object is skipped and gives null. Keys other than anchor, offset,
     * firstPerson and size, or those keys with a value of the wrong JSON type, fall through to
     * skipValue so the reader stays in step.
     */
    public static Beam read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            Beam beam = new Beam();
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("anchor") && in.peek() == JsonToken.STRING)
                    {
                        beam.setAnchor(BodyPart.getOrDefault(in.nextString(), null));
                        continue;
                    }
                    else if (in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        if (name.equals("offset") || name.equals("firstPerson"))
                        {
                            beam.loadOffset(name.equals("firstPerson"), JsonHelper.readArray3f(in));
                            continue;
                        }
                        else if (name.equals("size"))
                        {
                            beam.loadSize(JsonHelper.readArray(in, new float[2], original -> original));
                            continue;
                        }
                    }
                }
                in.skipValue();
            }
            in.endObject();
            return beam;
        }
        in.skipValue();
        return null;
    }
}
