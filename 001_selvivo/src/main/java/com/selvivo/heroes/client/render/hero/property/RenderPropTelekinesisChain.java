/*
 * Holds the settings for a particle-cloud render prop that also has an anchor and a 3D offset,
 * plus an optional separate offset for first-person view. Values come either from the chained
 * setters or from the nested Effect reader. The reader handles the offset, firstPerson and anchor
 * keys itself and hands every other key to the cloud parent's reader. getOffset returns the
 * first-person array only once one has been set.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.js.hero.AnchorHolder;
import com.selvivo.heroes.client.json.JsonHelper;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class RenderPropTelekinesisChain extends AbstractRenderPropCloud
{
    public final AnchorHolder anchor = new AnchorHolder(null);
    /**
     * Starts as zeros, so getOffset never returns null even if no offset was given.
     */
    private float[] offset = new float[3];
    /**
     * Stays null until set; while null, first-person rendering reuses the normal offset.
     */
    private float[] firstPerson;

    public HeroRenderProp setOffset(float x, float y, float z)
    {
        offset[0] = x;
        offset[1] = y;
        offset[2] = z;

        return this;
    }

    public HeroRenderProp setFirstPerson(float x, float y, float z)
    {
        // The array is created on first use, so a null value keeps meaning "no first-person
        // override".
        if (firstPerson == null)
        {
            firstPerson = new float[3];
        }

        firstPerson[0] = x;
        firstPerson[1] = y;
        firstPerson[2] = z;

        return this;
    }

    float[] getOffset(boolean isFirstPerson)
    {
        // For example, getOffset(true) before any first-person value is set returns the normal
        // offset array.
        return isFirstPerson && firstPerson != null ? firstPerson : offset;
    }

    public static class Effect extends AbstractRenderPropCloud.Effect<RenderPropTelekinesisChain>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropTelekinesisChain();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            if (name.equals("offset") && next == JsonToken.BEGIN_ARRAY)
            {
                // Assigns the array returned by the reader in place of the current one, rather
                // than writing into the existing array.
                prop.offset = JsonHelper.readArray3f(in);
            }
            else if (name.equals("firstPerson") && next == JsonToken.BEGIN_ARRAY)
            {
                prop.firstPerson = JsonHelper.readArray3f(in);
            }
            else if (name.equals("anchor") && next == JsonToken.STRING)
            {
                prop.anchor.set(in.nextString());
            }
            else
            {
                // Keys not handled here go to the cloud parent, so cloud settings live in the same
                // JSON object.
                super.read(in, name, next);
            }
        }
    }
}
