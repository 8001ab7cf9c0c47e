/*
 * Holds an amount of damage with a fraction per damage type and typed extra properties, and moves
 * it between pack JSON, NBT and a live hit. A profile comes from read, from readFromNBT, or from
 * the constructor with chained put calls. apply hands the profile to the source when it is an
 * IExtendedDamage, deals the damage, and only on a hit adjusts knockback, fire and hurt cooldown
 * from the properties. writeToNBT and readFromNBT use the same three keys, Damage, Types and
 * Properties.
 */
package com.selvivo.heroes.common.damage;

import com.selvivo.heroes.common.damage.property.DamageProperty;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;

/**
 * An amount of damage, the share of each damage type in it, and its other properties. Applied to
 * a target, it hurts it through a source that carries the types.
 *
 * <pre>
 * { "damage": 7.0, "types": { "FIRE": 1.0 }, "properties": { "IGNITE": 3 } }
 * </pre>
 */
public class DamageProfile
{
    /**
     * Fixed at construction; the scale passed to apply multiplies it for one hit without changing
     * it.
     */
    private final float damage;
    /**
     * Insertion-ordered maps, so NBT writes follow the order entries were put; putting a type
     * twice keeps its first place but the last fraction.
     */
    private final Map<DamageType, Float> types = new LinkedHashMap<>();
    private final Map<DamageProperty<?>, Object> properties = new LinkedHashMap<>();

    public DamageProfile(float damage)
    {
        this.damage = damage;
    }

    public float damage()
    {
        return damage;
    }

    /**
     * Returns this so calls chain, e.g. new DamageProfile(7.0F).put(DamageType.FIRE, 1.0F).
     */
    public DamageProfile put(DamageType type, float fraction)
    {
        types.put(type, fraction);
        return this;
    }

    public <T> DamageProfile put(DamageProperty<T> property, T value)
    {
        properties.put(property, value);
        return this;
    }

    /**
     * A read-only view that still shows later put calls.
     */
    public Map<DamageType, Float> types()
    {
        return Collections.unmodifiableMap(types);
    }

    /**
     * Returns null for a property never set. The cast holds because every path that fills the map
     * stores a Boolean, Integer or Float chosen by the property's own type.
     */
    public <T> T get(DamageProperty<T> property)
    {
        return (T) properties.get(property);
    }

    /**
     * The source is built from the attacker on each call; ModDamageSources.BURN, for example,
     * makes a new source every time.
     */
    public boolean apply(Entity target, Entity attacker, Function<? super Entity, ? extends DamageSource> source, boolean continuous)
    {
        return apply(target, attacker, source.apply(attacker), continuous);
    }

    /**
     * Unscaled, that is scale 1.
     */
    public boolean apply(Entity target, Entity attacker, DamageSource source, boolean continuous)
    {
        return apply(target, attacker, source, 1.0F, continuous);
    }

    /**
     * Hurts the target by the profile's damage times the scale, through the source given the
     * profile's types. A hit sets the target on fire for IGNITE seconds and spares it
     * REDUCE_KNOCKBACK of the knockback; a hit that is not one tick of a continuous attack (a beam)
     * also sets how long the target can't be hurt again to HIT_COOLDOWN. Returns whether it hit.
     */
    public boolean apply(Entity target, Entity attacker, DamageSource source, float scale, boolean continuous)
    {
        // The profile is handed to the source before the damage is dealt, so the source already
        // carries it when the hit lands.
        if (source instanceof IExtendedDamage)
        {
            ((IExtendedDamage<?>) source).inherit(this);
        }
        // Motion before the hit is saved so that the knockback the hit adds can be measured as the
        // change afterwards.
        double[] motion = { target.field_70159_w, target.field_70181_x, target.field_70179_y };

        // A refused hit leaves knockback, fire and cooldown untouched and reports false.
        if (!target.func_70097_a(source, damage * scale))
        {
            return false;
        }
        Float reduce = get(DamageProperty.REDUCE_KNOCKBACK);
        Integer ignite = get(DamageProperty.IGNITE);
        Integer cooldown = get(DamageProperty.HIT_COOLDOWN);

        if (reduce != null)
        {
            // Takes back the share reduce of each axis's change: motion 0.0 before, 0.4 after and
            // reduce 0.75 give 0.4 - 0.4 * 0.75 = 0.1; reduce 1 restores the old motion, 0 keeps
            // the full knockback.
            target.field_70159_w -= (target.field_70159_w - motion[0]) * reduce;
            target.field_70181_x -= (target.field_70181_x - motion[1]) * reduce;
            target.field_70179_y -= (target.field_70179_y - motion[2]) * reduce;
        }
        if (ignite != null)
        {
            // IGNITE is passed as is, in the seconds the property stands for.
            target.func_70015_d(ignite);
        }
        // Ticks of a continuous attack leave the cooldown as the hit left it, so HIT_COOLDOWN only
        // applies to single hits on living targets.
        if (cooldown != null && !continuous && target instanceof EntityLivingBase)
        {
            ((EntityLivingBase) target).field_70172_ad = cooldown;
        }
        return true;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        // Types are keyed by their enum name, which readFromNBT looks up again with
        // DamageType.get.
        NBTTagCompound typesTag = new NBTTagCompound();
        NBTTagCompound propsTag = new NBTTagCompound();
        types.forEach((k, v) -> typesTag.func_74776_a(k.name(), v));

        for (Map.Entry<DamageProperty<?>, Object> e : properties.entrySet())
        {
            Object value = e.getValue();

            // Each value is written with the tag for its class; anything that is neither Boolean
            // nor Integer is cast to Float, the third of the three property types.
            if (value instanceof Boolean)
            {
                propsTag.func_74757_a(e.getKey().name, (Boolean) value);
            }
            else if (value instanceof Integer)
            {
                propsTag.func_74768_a(e.getKey().name, (Integer) value);
            }
            else
            {
                propsTag.func_74776_a(e.getKey().name, (Float) value);
            }
        }
        nbt.func_74776_a("Damage", damage);
        nbt.func_74782_a("Types", typesTag);
        nbt.func_74782_a("Properties", propsTag);
        return nbt;
    }

    public static DamageProfile readFromNBT(NBTTagCompound nbt)
    {
        DamageProfile profile = new DamageProfile(nbt.func_74760_g("Damage"));
        NBTTagCompound typesTag = nbt.func_74775_l("Types");
        NBTTagCompound propsTag = nbt.func_74775_l("Properties");

        for (Object key : typesTag.func_150296_c())
        {
            // A name DamageType.get doesn't know is dropped without a warning.
            DamageType type = DamageType.get((String) key);

            if (type != null)
            {
                profile.put(type, typesTag.func_74760_g((String) key));
            }
        }
        for (Object key : propsTag.func_150296_c())
        {
            // Properties are matched by name; an unknown name is skipped.
            DamageProperty<?> property = DamageProperty.REGISTRY.get(key);
            NBTBase.NBTPrimitive tag = (NBTBase.NBTPrimitive) propsTag.func_74781_a((String) key);

            if (property != null)
            {
                // Boolean properties read back as true for any nonzero number, Integer ones as an
                // int, the rest as a float; the map is filled directly because the property's type
                // is only known at run time.
                profile.properties.put(property, property.getType() == Boolean.class ? (Object) (tag.func_150290_f() != 0) : property.getType() == Integer.class ? (Object) tag.func_150287_d() : (Object) tag.func_150288_h());
            }
        }
        return profile;
    }

    /**
     * A profile in a pack file: an object with "damage", "types" and "properties", or just the
     * damage.
     */
    public static DamageProfile read(JsonReader in) throws IOException
    {
        // A bare number is a profile with that damage and nothing else, e.g. 7.0 gives damage 7
        // with no types or properties.
        if (in.peek() == JsonToken.NUMBER)
        {
            return new DamageProfile((float) in.nextDouble());
        }
        else if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            // Any other token returns null without being consumed, leaving the reader where it was
            // for the caller.
            return null;
        }
        // Damage stays 0 when the object has no numeric "damage" entry.
        float damage = 0;
        // Entries are gathered first and copied into the profile once the object is read, since
        // the damage must be known before the profile can be constructed.
        Map<DamageType, Float> types = new LinkedHashMap<>();
        Map<DamageProperty<?>, Object> properties = new LinkedHashMap<>();
        in.beginObject();

        while (in.hasNext())
        {
            String name = in.nextName();

            // A "damage" or "types" entry whose value has the wrong kind falls through to
            // skipValue below, like any unknown key.
            if (name.equals("damage") && in.peek() == JsonToken.NUMBER)
            {
                damage = (float) in.nextDouble();
            }
            else if ((name.equals("types") || name.equals("properties")) && in.peek() == JsonToken.BEGIN_OBJECT)
            {
                in.beginObject();

                while (in.hasNext())
                {
                    String key = in.nextName();

                    // A type needs a known name and a numeric value; a property needs only a
                    // registered name, after which its value is read as the property's type.
                    if (name.equals("types") && DamageType.get(key) != null && in.peek() == JsonToken.NUMBER)
                    {
                        types.put(DamageType.get(key), (float) in.nextDouble());
                    }
                    else if (name.equals("properties") && DamageProperty.REGISTRY.containsKey(key))
                    {
                        DamageProperty<?> property = DamageProperty.REGISTRY.get(key);
                        // Integer properties are read as doubles and truncated, e.g. 3.9 gives 3.
                        properties.put(property, property.getType() == Boolean.class ? (Object) in.nextBoolean() : property.getType() == Integer.class ? (Object) (int) in.nextDouble() : (Object) (float) in.nextDouble());
                    }
                    else
                    {
                        // Unknown entries are warned about and skipped, e.g. {"types": {"FOO": 1}}
                        // warns Unknown damage types 'FOO', and reading carries on.
                        HeroPackEngine.warnWithPath("Unknown damage {} '{}'", name, key);
                        in.skipValue();
                    }
                }
                in.endObject();
            }
            else
            {
                in.skipValue();
            }
        }
        in.endObject();
        DamageProfile profile = new DamageProfile(damage);
        profile.types.putAll(types);
        profile.properties.putAll(properties);
        return profile;
    }
}
