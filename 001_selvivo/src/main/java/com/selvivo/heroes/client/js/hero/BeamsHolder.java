/*
 * Loads a beam definition by key and, separately, parses a list of Beam objects from JSON values
 * supplied by script. setValues stores the values as a raw JSON string, and parsing happens only
 * in load. HolderAccess.getBeams then exposes the parsed list.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.json.beam.JsonBeam;
import com.selvivo.heroes.client.render.effect.Beam;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class BeamsHolder extends ResourceHolder<JsonBeam>
{
    protected List<Beam> beams;
    private String valuesRaw;

    public BeamsHolder(String key)
    {
        super(key);
    }

    public BeamsHolder setValues(Object values)
    {
        // Guarded by assertInit, so values are expected to be set while the holder is still being
        // configured.
        assertInit("setValues");
        valuesRaw = JsonHelper.fromJSSafe(values);
        return this;
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // A null key is allowed: the beam definition is then null while the inline values can
        // still be parsed.
        value = key == null ? null : JsonBeam.READER.read(manager, new ResourceLocation(key));

        if (valuesRaw != null)
        {
            try (JsonReader in = new JsonReader(new StringReader(valuesRaw)))
            {
                // Only a top-level JSON array is parsed; any other token leaves beams as it was,
                // which is null on a first load.
                if (in.peek() == JsonToken.BEGIN_ARRAY)
                {
                    beams = new ArrayList<>();
                    in.beginArray();

                    while (in.hasNext())
                    {
                        Beam beam = Beam.read(in);

                        // Entries for which Beam.read returns null are dropped, so the list can be
                        // shorter than the JSON array.
                        if (beam != null)
                        {
                            beams.add(beam);
                        }
                    }

                    in.endArray();
                }
            }
        }
    }
}
