/*
 * Reads a trail from JSON in models/trails/ through a Gson adapter, or builds an RGB trail for a
 * key of the form rgb:<digits>. The adapter fills a field only when its JSON value is of the
 * expected kind, and skips anything else, so a wrong-typed entry leaves the field null or at its
 * default. After reading, inherit merges in a parent's trail: an aspect the child lacks is taken
 * whole, and one it has is merged field by field. hasFade records whether fade was given in a
 * file, so that the built-in default doesn't count as set.
 */
package com.selvivo.heroes.client.json.trail;

import com.selvivo.heroes.client.json.IJsonObject;
import com.selvivo.heroes.client.json.JsonObjectReader;
import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

/**
 * A speedster's trail read from models/trails/: its "lightning", "flicker" and "particles", and
 * the ticks a point of it takes to fade ("fade", 10 by default). A trail that names a parent takes
 * the parent's aspects and fade it lacks, and fills in what its own aspects leave out.
 */
public class JsonTrail implements IJsonObject<JsonTrail>
{
    public static final String MODEL_DIR = "models/trails/";
    /**
     * Passed to READER below; static fields are initialised in textual order, so this line must
     * stay above READER, or READER would receive null.
     */
    public static final GsonBuilder GSON_FACTORY = new GsonBuilder().registerTypeAdapter(JsonTrail.class, new Adapter());
    public static final JsonObjectReader<JsonTrail> READER = new JsonObjectReader<>(JsonTrail.class, "trail", MODEL_DIR, GSON_FACTORY);
    /**
     * "rgb:<step>" is no file: it is the velocity 9 trail cycling through the hues, step degrees a
     * tick.
     */
    private static final Pattern RGB = Pattern.compile("rgb:(\\d+)");

    public String parent;
    public ITrailAspect.V9Wrapper<JsonTrailLightning> lightning;
    public ITrailAspect.V9Wrapper<JsonTrailFlicker> flicker;
    public JsonTrailParticles particles;
    /**
     * This is 10 unless a file gives a number; hasFade tells the two cases apart for inherit.
     */
    public int fade = 10;
    private boolean hasFade;

    @Override
    public String getParent()
    {
        return parent;
    }

    @Override
    public void inherit(JsonTrail parent) throws IOException
    {
        // A null parent leaves the trail unchanged.
        if (parent == null)
        {
            return;
        }
        if (parent.lightning != null)
        {
            if (lightning == null)
            {
                // The parent's wrapper object is shared, not copied, so the child and the parent
                // then hold the same lightning.
                lightning = parent.lightning;
            }
            else
            {
                // Merging into the child's own aspect fills only its null fields, so the parent's
                // values never override the ones the child set.
                lightning.get().inherit(parent.lightning.get());
            }
        }
        if (parent.flicker != null)
        {
            if (flicker == null)
            {
                flicker = parent.flicker;
            }
            else
            {
                flicker.get().inherit(parent.flicker.get());
            }
        }
        if (parent.particles != null)
        {
            if (particles == null)
            {
                particles = parent.particles;
            }
            else
            {
                particles.inherit(parent.particles);
            }
        }
        // Copying hasFade as well lets a child further down see whether fade was written anywhere
        // up the chain. For example, a child with no fade and a parent with 20 ends up with fade
        // 20, counted as set.
        if (!hasFade)
        {
            fade = parent.fade;
            hasFade = parent.hasFade;
        }
    }

    /**
     * Returns the wrapper, so callers get the velocity 9 recolouring. It is null when neither the
     * file nor a parent gave lightning.
     */
    public ITrailAspect getTrailLightning()
    {
        return lightning;
    }

    /**
     * The trail of that key: "domain:name" for a trail file, or "rgb:<step>".
     */
    public static JsonTrail read(IResourceManager manager, String key) throws IOException
    {
        // matches() needs the whole key to fit. "rgb:12" makes an RGB trail with step 12, while
        // "rgb:12x" or "rgb:" falls through to a file lookup. A step too large for an int makes
        // parseInt throw a NumberFormatException.
        Matcher m = RGB.matcher(key);

        if (m.matches())
        {
            return new JsonTrailRGB(manager, Integer.parseInt(m.group(1)));
        }

        return READER.read(manager, new ResourceLocation(key));
    }

    public static class Adapter extends JsonTypeDeserializer<JsonTrail>
    {
        @Override
        public JsonTrail deserialize(JsonReader in) throws IOException
        {
            JsonTrail trail = new JsonTrail();
            in.beginObject();

            while (in.hasNext())
            {
                String name = in.nextName();

                // Each branch peeks at the token kind first, so an entry of the wrong kind, such
                // as "fade": "20", is skipped rather than failing the read.
                if (name.equals("parent") && in.peek() == JsonToken.STRING)
                {
                    trail.parent = in.nextString();
                }
                else if (name.equals("lightning") && in.peek() == JsonToken.BEGIN_OBJECT)
                {
                    trail.lightning = new ITrailAspect.V9Wrapper<>(JsonTrailLightning.read(in));
                }
                else if (name.equals("flicker") && in.peek() == JsonToken.BEGIN_OBJECT)
                {
                    trail.flicker = new ITrailAspect.V9Wrapper<>(JsonTrailFlicker.read(in));
                }
                else if (name.equals("particles") && in.peek() == JsonToken.BEGIN_OBJECT)
                {
                    trail.particles = JsonTrailParticles.read(in);
                }
                else if (name.equals("fade") && in.peek() == JsonToken.NUMBER)
                {
                    // A fractional fade such as 2.5 makes nextInt throw rather than round.
                    trail.fade = in.nextInt();
                    trail.hasFade = true;
                }
                else
                {
                    in.skipValue();
                }
            }

            in.endObject();
            return trail;
        }
    }
}
