/*
 * Reads an augment set from JSON: the adapter walks one object, adds each string of its "powers"
 * array in order, and skips every other key's value whole. getPowers gives callers a read-only
 * view of that list.
 */
package com.selvivo.heroes.common.hero.augment;

import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A set of augments from a pack's data/augments folder: the names of the powers an augmented suit
 * gains, as { "powers": [ "mypack:flight" ] }.
 */
public class AugmentSet
{
    private final List<String> powers = new ArrayList<>();

    public List<String> getPowers()
    {
        return Collections.unmodifiableList(powers);
    }

    public static class Adapter extends JsonTypeDeserializer<AugmentSet>
    {
        @Override
        public AugmentSet deserialize(JsonReader in) throws IOException
        {
            AugmentSet set = new AugmentSet();
            in.beginObject();

            while (in.hasNext())
            {
                // A repeated "powers" key appends to the same list rather than replacing it.
                if (in.nextName().equals("powers"))
                {
                    in.beginArray();

                    while (in.hasNext())
                    {
                        // Gson's nextString also returns a number as text, but throws
                        // IllegalStateException on an object, array or null.
                        set.powers.add(in.nextString());
                    }
                    in.endArray();
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endObject();
            return set;
        }
    }
}
