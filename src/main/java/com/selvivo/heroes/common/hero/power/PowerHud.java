package com.selvivo.heroes.common.hero.power;

import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.SHDataInterp;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Locale;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

/**
 * A HUD element of a power, from the power's "hud" list: how it shows (a CIRCLE fills with the
 * value), the number data variable it shows (from 0 to 1, at the render tick for a variable that
 * interpolates) and, optionally, its colour.
 *
 * <pre>
 * "hud": [ { "type": "circle", "data": "fiskheroes:energy_charge", "color": "0x479DFF" } ]
 * </pre>
 */
public class PowerHud
{
    public final Type type;
    /**
     * Kept as a name and looked up on each call, so a variable is found only once it is loaded.
     */
    private final String data;
    private final Vec3 color;

    public PowerHud(Type type, String data, Vec3 color)
    {
        this.type = type;
        this.data = data;
        this.color = color;
    }

    private SHData<?> getDataVar()
    {
        return SHData.getDataFromName(data);
    }

    /**
     * Whether its variable is a loaded number variable.
     */
    public boolean isRenderable()
    {
        SHData<?> var = getDataVar();
        // Only number variables, since getData casts the value to Number.
        return var != null && var.getDefault() instanceof Number;
    }

    /**
     * Whether its variable holds for the entity (its predicates pass).
     */
    public boolean shouldRender(EntityLivingBase entity)
    {
        // isRenderable must hold first; the variable is not checked for null here.
        return getDataVar().legalUpdate(entity);
    }

    public float getData(EntityLivingBase entity)
    {
        SHData<?> var = getDataVar();
        // Interpolating variables are read between the last and the current tick, so the element
        // moves smoothly at the frame rate.
        Object value = var instanceof SHDataInterp ? ((SHDataInterp<?>) var).interpolate(entity) : var.get(entity);
        return ((Number) value).floatValue();
    }

    /**
     * Its colour, or the default when it has none.
     */
    public Vec3 getColor(EntityLivingBase entity, HeroIteration iter, Vec3 defColor)
    {
        return color != null ? color : defColor;
    }

    public enum Type
    {
        CIRCLE
    }

    /**
     * One element; null, with a warning, for one without a known type or a variable.
     */
    public static PowerHud read(JsonReader in) throws IOException
    {
        Type type = null;
        String data = null;
        Vec3 color = null;
        in.beginObject();

        while (in.hasNext())
        {
            String name = in.nextName();

            if (name.equals("type") && in.peek() == JsonToken.STRING)
            {
                String s = in.nextString();

                for (Type t : Type.values())
                {
                    // Matching is case-insensitive, so "circle" gives CIRCLE; an unknown name
                    // leaves the type null.
                    if (t.name().equals(s.toUpperCase(Locale.ROOT)))
                    {
                        type = t;
                    }
                }
            }
            else if (name.equals("data") && in.peek() == JsonToken.STRING)
            {
                data = in.nextString();
            }
            else if (name.equals("color") && in.peek() == JsonToken.STRING)
            {
                // Integer.decode takes "0x479DFF", "#479DFF" or decimal; anything else throws
                // NumberFormatException out of the read.
                int hex = Integer.decode(in.nextString());
                // Each byte becomes 0 to 1, and bits above the low 24 are dropped. 0x479DFF gives
                // (71, 157, 255) / 255, about (0.278, 0.616, 1.0).
                color = Vec3.func_72443_a((hex >> 16 & 255) / 255.0F, (hex >> 8 & 255) / 255.0F, (hex & 255) / 255.0F);
            }
            else
            {
                in.skipValue();
            }
        }
        in.endObject();

        // Colour is optional; type and data are not.
        if (type == null || data == null)
        {
            HeroPackEngine.warnWithPath("A HUD element needs a known type and a data variable");
            return null;
        }
        return new PowerHud(type, data, color);
    }
}
