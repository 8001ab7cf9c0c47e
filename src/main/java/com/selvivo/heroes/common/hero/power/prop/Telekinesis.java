/*
 * Holds flags for what telekinesis may do, read from an object of booleans. Every flag starts
 * false, and PowerProperty's default is a new instance, so an entry without "telekinesis" allows
 * none of them. read returns null for a non-object without consuming it, and otherwise sets only
 * the named flags it finds.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * What telekinesis may do to what it holds: throw thrown things, set off creepers, pluck
 * chickens, eat melons, and move what does not live.
 */
public class Telekinesis
{
    public boolean throwables;
    public boolean creepers;
    public boolean chickens;
    public boolean melons;
    public boolean inanimates;

    public static Telekinesis read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            return null;
        }
        Telekinesis t = new Telekinesis();
        in.beginObject();

        while (in.hasNext())
        {
            String name = in.nextName();

            // A non-boolean value is skipped, and the flag stays false; "creepers": 1 leaves
            // creepers false.
            if (in.peek() != JsonToken.BOOLEAN)
            {
                in.skipValue();
            }
            else if (name.equals("throwables"))
            {
                t.throwables = in.nextBoolean();
            }
            else if (name.equals("creepers"))
            {
                t.creepers = in.nextBoolean();
            }
            else if (name.equals("chickens"))
            {
                t.chickens = in.nextBoolean();
            }
            else if (name.equals("melons"))
            {
                t.melons = in.nextBoolean();
            }
            else if (name.equals("inanimates"))
            {
                t.inanimates = in.nextBoolean();
            }
            else
            {
                in.skipValue();
            }
        }
        in.endObject();
        return t;
    }
}
