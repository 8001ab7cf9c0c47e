/*
 * Configures a tentacle render prop: a list of tentacle definitions, segment and head models, a
 * segment length and a segment count. Effect.read fills the fields from JSON. The tentacles array
 * is not parsed there; it is kept as raw JSON text, and load later parses that text into Tentacle
 * objects. setTentacles stores text from a script object in the same field, so both sources go
 * through the same parsing. Effect.load runs the parent load and then loads whichever segment and
 * head model holders are present through HeroRendererJson. readModel builds a ModelHolder from a
 * model type, an optional texture and optional animation bindings.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.js.hero.AnchorHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.js.hero.ModelAnimationHolder;
import com.selvivo.heroes.client.js.hero.ModelHolder;
import com.selvivo.heroes.client.json.FloatDataArray;
import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.json.JsonToString;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.render.hero.HeroRendererJson;
import com.selvivo.heroes.util.VectorHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3f;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.Vec3;

public class RenderPropTentacles extends HeroRenderProp
{
    /**
     * load only appends to this list and never clears it.
     */
    List<Tentacle> tentacles = new ArrayList<>();
    /**
     * Unparsed JSON array text; it is turned into Tentacle entries only in load.
     */
    private String tentaclesRaw;
    private ModelHolder segment;
    private ModelHolder head;
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.BODY);
    final Point3f offset = new Point3f();
    public float segmentLength = 2.0F;
    /**
     * In JSON this count is read from the "segmentLinks" key.
     */
    public int segments = 16;

    public HeroRenderProp setTentacles(Object obj)
    {
        assertInit("setTentacles");
        // Converts the script value to JSON text, so parsing waits until load, as it does for text
        // read from JSON.
        tentaclesRaw = JsonHelper.fromJSSafe(obj);

        return this;
    }

    public HeroRenderProp setSegmentModel(ModelHolder obj)
    {
        segment = obj;

        return this;
    }

    public HeroRenderProp setHeadModel(ModelHolder obj)
    {
        head = obj;

        return this;
    }

    public HeroRenderProp setOffset(float x, float y, float z)
    {
        offset.set(x, y, z);

        return this;
    }

    public ModelHolder getSegment()
    {
        return segment;
    }

    public ModelHolder getHead()
    {
        return head;
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        if (tentaclesRaw != null)
        {
            try (JsonReader in = new JsonReader(new StringReader(tentaclesRaw)))
            {
                // Anything other than a top-level array is ignored and leaves the list unchanged.
                if (in.peek() == JsonToken.BEGIN_ARRAY)
                {
                    in.beginArray();

                    while (in.hasNext())
                    {
                        Tentacle tentacle = Tentacle.read(in);

                        // Tentacle.read skips non-object entries and returns null for them, so
                        // those entries are dropped here.
                        if (tentacle != null)
                        {
                            tentacles.add(tentacle);
                        }
                    }

                    in.endArray();
                }
            }
        }
    }

    public static class Effect extends AbstractHeroEffectProp<RenderPropTentacles>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropTentacles();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            if (name.equals("tentacles") && next == JsonToken.BEGIN_ARRAY)
            {
                // Captures the whole array as text, which moves the reader past it.
                prop.tentaclesRaw = JsonToString.toString(in);
            }
            else if (name.equals("segmentLength") && next == JsonToken.NUMBER)
            {
                prop.segmentLength = (float) in.nextDouble();
            }
            else if (name.equals("segmentLinks") && next == JsonToken.NUMBER)
            {
                // The cast truncates toward zero, so 12.9 becomes 12 segments.
                prop.segments = (int) in.nextDouble();
            }
            else if (name.equals("segment"))
            {
                // readModel accepts any value: a non-object is skipped and the field becomes null.
                prop.segment = readModel(in);
            }
            else if (name.equals("head"))
            {
                prop.head = readModel(in);
            }
            else if (name.equals("anchor") && next == JsonToken.STRING)
            {
                prop.anchor.set(in.nextString());
            }
            else
            {
                // Skipping the value keeps the reader on the next name.
                in.skipValue();
            }
        }

        @Override
        public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
        {
            // The parent load runs first, then each model holder that was read or set is loaded.
            super.load(json, manager, textureManager);

            if (prop.segment != null)
            {
                HeroRendererJson.load(prop.segment, manager);
            }

            if (prop.head != null)
            {
                HeroRendererJson.load(prop.head, manager);
            }
        }
    }

    /**
     * Reads a model object; returns null after skipping if the value is not an object or has no
     * modelType string.
     */
    private static ModelHolder readModel(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.BEGIN_OBJECT)
        {
            String modelType = null;
            List<ModelAnimation> animations = null;
            MultiTexture texture = null;

            in.beginObject();

            while (in.hasNext())
            {
                // A matched name consumes its value and continues. An unmatched name, or a known
                // name whose value has the wrong type, falls through to skipValue, which discards
                // the value after the name.
                if (in.peek() == JsonToken.NAME)
                {
                    String name = in.nextName();

                    if (name.equals("texture"))
                    {
                        texture = MultiTexture.read(in);
                        continue;
                    }
                    else if (name.equals("modelType") && in.peek() == JsonToken.STRING)
                    {
                        modelType = in.nextString();
                        continue;
                    }
                    else if (name.equals("animations") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        // A repeated animations key starts a fresh list and replaces the earlier
                        // one.
                        animations = new ArrayList<>();

                        in.beginArray();

                        while (in.hasNext())
                        {
                            ModelAnimation anim = ModelAnimation.read(in);

                            if (anim != null)
                            {
                                animations.add(anim);
                            }
                        }

                        in.endArray();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();

            // Without a modelType, a texture or animations read above are discarded and the result
            // is null.
            if (modelType != null)
            {
                ModelHolder modelHolder = new ModelHolder(modelType);

                if (texture != null)
                {
                    modelHolder.texture.set(texture);
                }

                if (animations != null)
                {
                    for (ModelAnimation manim : animations)
                    {
                        // Each animation is bound by its name, in the order it appeared in the
                        // JSON.
                        ModelAnimationHolder anim = modelHolder.bindAnimation(manim.animation);
                        // On each call the callback reads the float array from the animation data
                        // and loads it by index. For example, values [0.5, 1.0] give load(0, 0.5)
                        // and load(1, 1.0).
                        HolderAccess.setData(anim, (e, dl) -> {
                            float[] values = manim.data.get(e, null, 0);

                            for (int i = 0; i < values.length; i++)
                            {
                                dl.load(i, values[i]);
                            }
                        });
                    }
                }

                return modelHolder;
            }

            return null;
        }

        in.skipValue();
        return null;
    }

    /**
     * Pairs an animation name with its float data, as read from one entry of the animations array.
     */
    private static class ModelAnimation
    {
        public final String animation;
        public final FloatDataArray data;

        public ModelAnimation(String animation, FloatDataArray data)
        {
            this.animation = animation;
            this.data = data;
        }

        public static ModelAnimation read(JsonReader in) throws IOException
        {
            if (in.peek() == JsonToken.BEGIN_OBJECT)
            {
                String animation = null;
                FloatDataArray data = null;

                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        String name = in.nextName();

                        if (name.equals("animation") && in.peek() == JsonToken.STRING)
                        {
                            animation = in.nextString();
                            continue;
                        }
                        else if (name.equals("data"))
                        {
                            data = FloatDataArray.read(in);
                            continue;
                        }
                    }

                    in.skipValue();
                }

                in.endObject();

                // Both fields are required; an entry missing either one yields null and is dropped
                // by the caller.
                if (animation != null && data != null)
                {
                    return new ModelAnimation(animation, data);
                }

                return null;
            }

            in.skipValue();
            return null;
        }
    }

    /**
     * One tentacle's placement: a body-part anchor, a normal offset, an optional first-person
     * offset and a direction vector.
     */
    public static class Tentacle
    {
        private Point3f offset;
        private Point3f firstPerson;
        private Vec3 direction;
        private BodyPart anchor;

        public Tentacle()
        {
            offset = new Point3f();
            // The direction starts as the vector (0, 0, 0) until loadDirection replaces it.
            direction = Vec3.func_72443_a(0, 0, 0);
        }

        /**
         * Copy constructor: the offset, first-person offset and direction are copied into new
         * objects. The anchor value is assigned as is.
         */
        public Tentacle(Tentacle tentacle)
        {
            offset = new Point3f(tentacle.offset);
            direction = VectorHelper.copy(tentacle.direction);
            anchor = tentacle.anchor;

            if (tentacle.firstPerson != null)
            {
                firstPerson = new Point3f(tentacle.firstPerson);
            }
        }

        public Tentacle setAnchor(BodyPart part)
        {
            anchor = part;
            return this;
        }

        public Tentacle loadOffset(boolean fp, float... values)
        {
            // Creating the first-person point here makes getOffset(fp) return it, so the values
            // below go to it rather than to the normal offset.
            if (fp && firstPerson == null)
            {
                firstPerson = new Point3f();
            }

            // Point3f.set(float[]) reads the first three elements, so fewer than three values
            // throw an index exception.
            getOffset(fp).set(values);
            return this;
        }

        public Tentacle loadDirection(float[] values)
        {
            direction = VectorHelper.create(values);
            return this;
        }

        public Point3f getOffset(boolean fp)
        {
            return fp && firstPerson != null ? firstPerson : offset;
        }

        public Vec3 getDirection()
        {
            return direction;
        }

        public boolean hasFirstPerson()
        {
            return firstPerson != null;
        }

        public BodyPart getAnchor()
        {
            return anchor;
        }

        public static Tentacle read(JsonReader in) throws IOException
        {
            if (in.peek() == JsonToken.BEGIN_OBJECT)
            {
                Tentacle tentacle = new Tentacle();

                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        String name = in.nextName();

                        if (name.equals("anchor") && in.peek() == JsonToken.STRING)
                        {
                            // An anchor name that BodyPart does not recognise gives a null anchor,
                            // because null is passed as the default.
                            tentacle.setAnchor(BodyPart.getOrDefault(in.nextString(), null));
                            continue;
                        }

                        if (in.peek() == JsonToken.BEGIN_ARRAY)
                        {
                            if (name.equals("offset") || name.equals("firstPerson"))
                            {
                                // One branch serves both keys; the flag is true only for
                                // firstPerson, which picks the target point.
                                tentacle.loadOffset(name.equals("firstPerson"), JsonHelper.readArray3f(in));
                                continue;
                            }
                            else if (name.equals("direction"))
                            {
                                tentacle.loadDirection(JsonHelper.readArray3f(in));
                                continue;
                            }
                        }
                    }

                    in.skipValue();
                }

                in.endObject();
                // An object with no recognised keys still gives a tentacle with default zero
                // offset and direction.
                return tentacle;
            }

            in.skipValue();
            return null;
        }
    }
}
