/*
 * Tracks which body part an attachment is anchored to, starting from the part given at
 * construction and switchable by name, plus an optional CubeOffset. During postRender, that offset
 * applies a model cube's transforms.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.client.json.animation.GLProxy;
import com.selvivo.heroes.client.json.hero.BodyPart;

public class AnchorHolder
{
    private BodyPart defaultPart;
    private BodyPart bodyPart;

    CubeOffset offset;

    public AnchorHolder(BodyPart bodyPart)
    {
        defaultPart = this.bodyPart = bodyPart;
    }

    void postRender(int mirror, float scale, GLProxy gl)
    {
        // With no offset set, postRender does nothing, so a plain body-part anchor adds no
        // transform.
        if (offset != null)
        {
            offset.postRender(mirror, scale, gl);
        }
    }

    public BodyPart getBodyPart()
    {
        return bodyPart;
    }

    public boolean is(BodyPart part)
    {
        return bodyPart == part;
    }

    public boolean hasMirror()
    {
        // True only when the part's opposite is a different part, so a part that is its own
        // opposite has no mirror.
        return bodyPart != bodyPart.opposite();
    }

    public AnchorHolder set(String part)
    {
        // Passes defaultPart to the lookup as the fallback, so the anchor falls back to the
        // constructor's part, not to the previously set one.
        bodyPart = BodyPart.getOrDefault(part, defaultPart);
        return this;
    }

    public AnchorHolder set(String part, CubeOffset offset)
    {
        this.offset = offset;
        return set(part);
    }
}
