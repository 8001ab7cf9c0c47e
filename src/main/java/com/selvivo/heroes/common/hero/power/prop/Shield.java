package com.selvivo.heroes.common.hero.power.prop;

import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.EntityLivingBase;

/**
 * A shield's strength: the damage it takes before it breaks ("health"), the ticks it can't be
 * raised after breaking ("cooldown"), the ticks after a hit before it mends ("recoveryDelay"),
 * and the damage it mends each second ("regeneration").
 */
public class Shield
{
    /**
     * This is used when no shield modifier is enabled. It is shared by all callers, so its fields
     * must stay unchanged.
     */
    public static final Shield DEFAULT = new Shield();

    public float health = 20;
    public short cooldown = 100;
    public int recoveryDelay = 40;
    public float regeneration = 5;

    public static Shield get(ModifierEntry entry)
    {
        return entry != null ? entry.get(PowerProperty.SHIELD) : DEFAULT;
    }

    public static Shield get(EntityLivingBase entity, Hero hero)
    {
        // Without a hero, the default shield applies.
        return get(hero != null ? hero.getEnabledModifier(entity, Modifier.SHIELD) : null);
    }

    /**
     * Takes the damage; returns true when that breaks the shield, which then can't be raised for
     * its cooldown.
     */
    public boolean hit(EntityLivingBase entity, float amount)
    {
        // Damage adds up across hits. Every hit, even one that breaks the shield, restarts the
        // count of ticks since the shield was damaged.
        float damage = Vars.SHIELD_DAMAGE.get(entity) + amount;
        Vars.TICKS_SINCE_SHIELD_DAMAGED.set(entity, (short) 0);

        // Reaching health exactly also breaks it. With health 20 and 15 stored, a hit of 5 breaks
        // it and the stored damage goes back to 0.
        if (damage >= health)
        {
            Vars.SHIELD_DAMAGE.set(entity, 0F);
            Vars.SHIELD_COOLDOWN.set(entity, cooldown);
            return true;
        }
        Vars.SHIELD_DAMAGE.set(entity, damage);
        return false;
    }

    public static Shield read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            return null;
        }
        Shield shield = new Shield();
        in.beginObject();

        while (in.hasNext())
        {
            String name = in.nextName();

            // A value that is not a number is skipped whatever its name, so that field keeps its
            // default and the read goes on.
            if (in.peek() != JsonToken.NUMBER)
            {
                in.skipValue();
            }
            else if (name.equals("health"))
            {
                shield.health = (float) in.nextDouble();
            }
            else if (name.equals("cooldown"))
            {
                // The cooldown is held in a short, so values should stay within 0 to 32767 ticks.
                // The narrowing cast wraps anything larger.
                shield.cooldown = (short) in.nextInt();
            }
            else if (name.equals("recoveryDelay"))
            {
                shield.recoveryDelay = in.nextInt();
            }
            else if (name.equals("regeneration"))
            {
                shield.regeneration = (float) in.nextDouble();
            }
            else
            {
                in.skipValue();
            }
        }
        in.endObject();
        return shield;
    }
}
