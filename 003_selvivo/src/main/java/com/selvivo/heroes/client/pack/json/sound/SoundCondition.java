/*
 * Holds a sound's start and continue rules, read from JSON either as one BoolData used for both or
 * as an object with separate start and continue entries. ALWAYS answers true to both and serves as
 * JsonSound's unset marker.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.client.pack.json.BoolData;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;

public interface SoundCondition
{
    boolean shouldStart(Entity entity);

    boolean shouldContinue(Entity entity);

    public static final SoundCondition ALWAYS = new SoundCondition()
    {
        @Override
        public boolean shouldStart(Entity entity)
        {
            return true;
        }

        @Override
        public boolean shouldContinue(Entity entity)
        {
            return true;
        }
    };

    static SoundCondition read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            return new SoundCondition.ImplSingle(BoolData.read(in));
        }

        // A key missing from the object keeps BoolData.NULL, and unknown keys are skipped, so
        // {"start": x} leaves the continue rule as BoolData.NULL.
        BoolData start = BoolData.NULL;
        BoolData cont = BoolData.NULL;

        in.beginObject();

        while (in.hasNext())
        {
            if (in.peek() == JsonToken.NAME)
            {
                String name = in.nextName();

                if (name.equals("start"))
                {
                    start = BoolData.read(in);
                    continue;
                }
                else if (name.equals("continue"))
                {
                    cont = BoolData.read(in);
                    continue;
                }
            }

            in.skipValue();
        }

        in.endObject();
        // read never returns ALWAYS, even for an empty object, which keeps that constant usable as
        // the marker for an absent condition.
        return new SoundCondition.Impl(start, cont);
    }

    static class ImplSingle implements SoundCondition
    {
        private final BoolData condition;

        public ImplSingle(BoolData condition)
        {
            this.condition = condition;
        }

        @Override
        public boolean shouldStart(Entity entity)
        {
            // Both checks evaluate the same BoolData with the same arguments, so in this form
            // continuing needs exactly what starting needs.
            return condition.get(entity, null, true);
        }

        @Override
        public boolean shouldContinue(Entity entity)
        {
            return condition.get(entity, null, true);
        }
    }

    /**
     * Keeps the two rules apart, so a sound can need one thing to start and another to keep
     * playing.
     */
    static class Impl implements SoundCondition
    {
        private final BoolData start;
        private final BoolData cont;

        public Impl(BoolData start, BoolData cont)
        {
            this.start = start;
            this.cont = cont;
        }

        @Override
        public boolean shouldStart(Entity entity)
        {
            return start.get(entity, null, true);
        }

        @Override
        public boolean shouldContinue(Entity entity)
        {
            return cont.get(entity, null, true);
        }
    }
}
