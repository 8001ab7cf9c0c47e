/*
 * Base for effects whose render property carries a color: getColor turns prop.color into a Vec3,
 * and read fills that color from the JSON key "color".
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.render.hero.property.AbstractHeroEffectProp;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropColor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.util.Vec3;

public abstract class AbstractHeroEffectColor<T extends AbstractRenderPropColor> extends AbstractHeroEffectProp<T>
{
    public Vec3 getColor()
    {
        return prop.color.toVector();
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("color"))
        {
            // The color is read as an int with -1 as readInt's default. Every other key is skipped
            // so the reader stays on the next name.
            prop.color.set(JsonHelper.readInt(in, -1));
        }
        else
        {
            in.skipValue();
        }
    }
}
