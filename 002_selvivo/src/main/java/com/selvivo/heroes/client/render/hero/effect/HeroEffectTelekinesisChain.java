/*
 * Extends the particle effect with a body-part anchor and positional offsets read from JSON,
 * handing other keys to the parent.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class HeroEffectTelekinesisChain extends AbstractHeroEffectParticles
{
    protected float[] offset = new float[3];
    protected float[] firstPerson;

    protected BodyPart anchor = BodyPart.RIGHT_ARM;

    /**
     * Returns firstPerson only when it is asked for and has been set; otherwise returns offset,
     * which starts as three zeros.
     */
    public float[] getOffset(boolean isFirstPerson)
    {
        return isFirstPerson && firstPerson != null ? firstPerson : offset;
    }

    public BodyPart getAnchor()
    {
        return anchor;
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Unmatched keys, and matching keys with the wrong token type, go to super.read so the
        // parent's properties still parse. getOrDefault is given RIGHT_ARM as the fallback for the
        // anchor name.
        if (name.equals("offset") && next == JsonToken.BEGIN_ARRAY)
            offset = JsonHelper.readArray3f(in);
        else if (name.equals("firstPerson") && next == JsonToken.BEGIN_ARRAY)
            firstPerson = JsonHelper.readArray3f(in);
        else if (name.equals("anchor") && next == JsonToken.STRING)
            anchor = BodyPart.getOrDefault(in.nextString(), BodyPart.RIGHT_ARM);
        else
            super.read(in, name, next);
    }
}
