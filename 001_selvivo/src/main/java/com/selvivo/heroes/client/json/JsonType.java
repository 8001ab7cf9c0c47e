/*
 * Names the kinds of JSON value that can be parsed, and each constant carries a reader that takes
 * the next value from a JsonReader and returns it as an Object. The simple kinds return null for a
 * token of the wrong type. The remaining constants hand the reader to another type's read method.
 */
package com.selvivo.heroes.client.json;

import com.selvivo.heroes.client.json.sound.SoundDispatcher;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.damage.DamageType;
import com.selvivo.heroes.common.data.effect.EffectContainer;
import com.selvivo.heroes.common.equipment.EquipmentSet;
import com.selvivo.heroes.common.hero.power.prop.Climbing;
import com.selvivo.heroes.common.hero.power.prop.Cooldown;
import com.selvivo.heroes.common.hero.power.prop.Coverage;
import com.selvivo.heroes.common.hero.power.prop.DamageBonus;
import com.selvivo.heroes.common.hero.power.prop.Grabbables;
import com.selvivo.heroes.common.hero.power.prop.Leaping;
import com.selvivo.heroes.common.hero.power.prop.PotionArray;
import com.selvivo.heroes.common.hero.power.prop.Shield;
import com.selvivo.heroes.common.hero.power.prop.Telekinesis;
import com.selvivo.heroes.common.hero.power.prop.TentacleStrike;
import com.selvivo.heroes.common.hero.power.prop.Tentacles;
import com.selvivo.heroes.common.hero.power.prop.Transformation;
import com.selvivo.heroes.common.spell.SpellSet;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public enum JsonType
{
    /**
     * On a mismatch the scalar readers return null without consuming the token, so it is still
     * pending for the caller.
     */
    FLOAT(in -> (in.peek() == JsonToken.NUMBER) ? Float.valueOf((float) in.nextDouble()) : null),
    /**
     * Narrowed by a cast, so 2.9 gives 2, -2.9 gives -2, and values beyond the int range clamp to
     * Integer.MAX_VALUE or MIN_VALUE.
     */
    INTEGER(in -> (in.peek() == JsonToken.NUMBER) ? Integer.valueOf((int) in.nextDouble()) : null),
    BOOLEAN(in -> (in.peek() == JsonToken.BOOLEAN) ? Boolean.valueOf(in.nextBoolean()) : null),
    STRING(in -> (in.peek() == JsonToken.STRING) ? in.nextString() : null),
    INT_ARRAY(in -> {
        if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            List<Integer> list = new ArrayList<>();

            in.beginArray();

            while (in.hasNext())
            {
                // Non-numeric elements are dropped instead of failing, e.g. [1, "a", 2.7] yields
                // {1, 2}.
                if (in.peek() == JsonToken.NUMBER)
                {
                    list.add(Integer.valueOf((int) in.nextDouble()));
                }
                else
                {
                    in.skipValue();
                }
            }

            in.endArray();

            // An empty JSON array gives an empty Integer array, not null; null only means the
            // value was not an array.
            return list.toArray(new Integer[0]);
        }

        return null;
    }),
    FLOAT_ARRAY(in -> {
        if (in.peek() == JsonToken.BEGIN_ARRAY)
        {
            List<Float> list = new ArrayList<>();

            in.beginArray();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NUMBER)
                {
                    list.add(Float.valueOf((float) in.nextDouble()));
                }
                else
                {
                    // Skipped as in INT_ARRAY, so [0.5, null] yields {0.5f}.
                    in.skipValue();
                }
            }

            in.endArray();

            return list.toArray(new Float[0]);
        }

        return null;
    }),
    DAMAGE_TYPE(in -> {
        if (in.peek() == JsonToken.STRING)
        {
            String s = in.nextString();
            DamageType type = DamageType.get(s);
            
            if (type != null)
            {
                return type;
            }
            
            // The string is already consumed here, so an unknown name is logged and yields null,
            // while a non-string token stays unread.
            HeroPackEngine.warnWithPath("Unknown DamageType '{}'", s);
        }
        
        return null;
    }),
    DAMAGE_PROFILE(DamageProfile::read), TRANSFORMATION(Transformation::read), COOLDOWN(Cooldown::read),
    EQUIPMENT(EquipmentSet::read), SPELLS(SpellSet::read), TELEKINESIS(Telekinesis::read),
    GRABBABLES(Grabbables::read), EFFECT_LIST(EffectContainer::readList),
    SOUND_DISPATCHER(SoundDispatcher::read), TENTACLES(Tentacles::read),
    CLIMBING(Climbing::read), TENTACLE_STRIKE(TentacleStrike::read),
    DAMAGE_BONUS(DamageBonus::read), COVERAGE(Coverage::read),
    LEAPING(Leaping::read), POTION_ARRAY(PotionArray::read),
    SHIELD(Shield::read);

    /**
     * A separate interface is used instead of java.util.function.Function because the readers
     * throw the checked IOException.
     */
    private final Reader reader;

    private JsonType(Reader reader)
    {
        this.reader = reader;
    }

    public Object read(JsonReader in) throws IOException
    {
        return reader.read(in);
    }

    private interface Reader
    {
        Object read(JsonReader in) throws IOException;
    }
}
