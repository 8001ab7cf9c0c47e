/*
 * Holds the items to draw on a hero, each with an anchor body part, a scale, an offset and a
 * rotation, along with offsets per equipment renderer. Effect.read stores the "items" array as raw
 * JSON text and fills offsets from "offsetFrom"; scripts can do the same through setItems and
 * addOffset. The raw text becomes ItemEntry objects only when load runs, so items is empty until
 * then. Array elements that are not objects are skipped.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.json.JsonToString;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.render.equipment.EquipmentRenderer;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Point3f;

import net.minecraft.client.resources.IResourceManager;

public class RenderPropEquippedItem extends HeroRenderProp
{
    /**
     * Filled only by load, which appends to the list without clearing it first.
     */
    List<RenderPropEquippedItem.ItemEntry> items = new ArrayList<>();
    /**
     * Unparsed JSON text for the items array. Both setItems and Effect.read assign it, so
     * whichever runs later wins.
     */
    private String itemsRaw;

    /**
     * A repeated renderer key replaces the earlier point, whether it comes from JSON or from
     * addOffset.
     */
    Map<EquipmentRenderer, Point3f> offsets = new HashMap<>();

    public HeroRenderProp setItems(Object obj)
    {
        assertInit("setItems");
        itemsRaw = JsonHelper.fromJSSafe(obj);
        return this;
    }

    public HeroRenderProp addOffset(String key, float x, float y, float z)
    {
        EquipmentRenderer renderer = EquipmentRenderer.REGISTRY.get(key);

        // Unknown keys are dropped silently here, while the JSON path logs a warning for them.
        if (renderer != null)
            offsets.put(renderer, new Point3f(x, y, z));

        return this;
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        if (itemsRaw != null)
        {
            try (JsonReader in = new JsonReader(new StringReader(itemsRaw)))
            {
                // If the raw text is not an array, nothing is read and items stays empty.
                if (in.peek() == JsonToken.BEGIN_ARRAY)
                {
                    in.beginArray();

                    while (in.hasNext())
                    {
                        RenderPropEquippedItem.ItemEntry entry = RenderPropEquippedItem.ItemEntry.read(in);

                        // ItemEntry.read returns null without consuming a non-object value, so
                        // skipValue has to advance past it here. Without that step, hasNext would
                        // keep returning the same token forever.
                        if (entry != null)
                            items.add(entry);
                        else
                            in.skipValue();
                    }
                    in.endArray();
                }
            }
        }
    }

    public static class Effect extends AbstractHeroEffectProp<RenderPropEquippedItem>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropEquippedItem();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            if (name.equals("items") && next == JsonToken.BEGIN_ARRAY)
            {
                // JsonToString consumes the whole array from the reader and keeps it as text, so
                // parsing waits until load.
                prop.itemsRaw = JsonToString.toString(in);
            }
            else if (name.equals("offsetFrom") && next == JsonToken.BEGIN_OBJECT)
            {
                in.beginObject();

                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        EquipmentRenderer renderer = EquipmentRenderer.REGISTRY.get(name = in.nextName());

                        // For an unknown name, the name has already been consumed, so the
                        // skipValue below discards its value.
                        if (renderer == null)
                            HeroPackEngine.warnWithPath("Unknown Equipment Renderer '{}'", name);
                        else if (in.peek() == JsonToken.BEGIN_ARRAY)
                        {
                            prop.offsets.put(renderer, new Point3f(JsonHelper.readArray3f(in)));
                            // readArray3f has consumed the array, so continue bypasses the
                            // skipValue that would otherwise skip the next entry.
                            continue;
                        }
                    }
                    // Reached for an unknown renderer or a value that is not an array, which keeps
                    // the reader aligned on the next name.
                    in.skipValue();
                }
                in.endObject();
            }
            else
                in.skipValue();
        }
    }

    public static class ItemEntry
    {
        /**
         * These defaults (BODY, scale 1, zero offset and rotation) stay in place for any key the
         * object leaves out.
         */
        private BodyPart anchor = BodyPart.BODY;
        private float scale = 1.0F;

        public final Point3f offset = new Point3f();
        public final Point3f rotation = new Point3f();

        public BodyPart getAnchor()
        {
            return anchor;
        }

        public float getScale()
        {
            return scale;
        }

        /**
         * Reads one item object. Returns null when the current token is not an object; such a
         * token is not consumed here and is left for the caller to skip.
         */
        public static RenderPropEquippedItem.ItemEntry read(JsonReader in) throws IOException
        {
            if (in.peek() == JsonToken.BEGIN_OBJECT)
            {
                RenderPropEquippedItem.ItemEntry entry = new RenderPropEquippedItem.ItemEntry();

                in.beginObject();
                while (in.hasNext())
                {
                    if (in.peek() == JsonToken.NAME)
                    {
                        String name = in.nextName();

                        // An anchor string that is not recognised falls back to BODY through
                        // getOrDefault.
                        if (name.equals("anchor") && in.peek() == JsonToken.STRING)
                            entry.anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.BODY);

                        else if (name.equals("scale") && in.peek() == JsonToken.NUMBER)
                            entry.scale = (float) in.nextDouble();

                        else if (in.peek() == JsonToken.BEGIN_ARRAY)
                        {
                            // Offset and rotation are only taken from arrays. Any other key whose
                            // value is an array is skipped.
                            if (name.equals("offset"))
                                entry.offset.set(JsonHelper.readArray3f(in));

                            else if (name.equals("rotation"))
                                entry.rotation.set(JsonHelper.readArray3f(in));

                            else
                                in.skipValue();
                        }
                        else
                            in.skipValue();
                    }
                    else
                        in.skipValue();
                }
                in.endObject();
                return entry;
            }
            return null;
        }
    }
}
