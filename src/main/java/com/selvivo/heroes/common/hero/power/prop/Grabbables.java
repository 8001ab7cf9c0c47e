/*
 * Decides by kind of entity which entities may be grabbed, with every kind allowed unless the file
 * says otherwise. canGrab tests for a player first; a player is also an EntityLivingBase, so
 * "living" only covers living entities that are not players, and everything else falls to "other".
 * read starts from a new all-true instance, so keys left out keep true.
 */
package com.selvivo.heroes.common.hero.power.prop;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Which entities may be grabbed: "players", "living" (other living entities) and "other", each
 * true or false; all are by default.
 */
public class Grabbables
{
    private boolean players = true;
    private boolean living = true;
    private boolean other = true;

    public boolean canGrab(Entity entity)
    {
        return entity instanceof EntityPlayer ? players : entity instanceof EntityLivingBase ? living : other;
    }

    public static Grabbables read(JsonReader in) throws IOException
    {
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            // Returns null without consuming anything, so the caller can skip the value.
            return null;
        }
        Grabbables g = new Grabbables();
        in.beginObject();

        while (in.hasNext())
        {
            String name = in.nextName();

            // A non-boolean value is skipped for any key, which keeps the default; "players": "no"
            // leaves players true.
            if (in.peek() != JsonToken.BOOLEAN)
            {
                in.skipValue();
            }
            else if (name.equals("players"))
            {
                g.players = in.nextBoolean();
            }
            else if (name.equals("living"))
            {
                g.living = in.nextBoolean();
            }
            else if (name.equals("other"))
            {
                g.other = in.nextBoolean();
            }
            else
            {
                in.skipValue();
            }
        }
        in.endObject();
        return g;
    }
}
