/*
 * Strategy for what a projectile does when it hits an entity or a block. The static read picks an
 * implementation from the type key of a JSON object, then lets that implementation parse the
 * remaining keys.
 */
package com.selvivo.fisktag.common.weapon.projectile.impact;

import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.heroes.common.projectile.ProjectileTarget;
import com.selvivo.heroes.common.projectile.SimulatedProjectile;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public interface Impact
{
    boolean handleEntityCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, Entity entity, Vec3 hitVec, Vec3 direction, int sideHit);

    void handleBlockCollision(SimulatedProjectile projectile, FiskTagWeapon weapon, ProjectileEntry entry, ProjectileBehaviorFT behavior, World world, ProjectileTarget target, Vec3 direction);

    void read(JsonReader in, String name, JsonToken next) throws IOException;

    static Impact read(JsonReader in) throws IOException
    {
        // A value that is not an object is consumed and yields the NORMAL impact.
        if (in.peek() != JsonToken.BEGIN_OBJECT)
        {
            in.skipValue();
            return ImpactType.NORMAL.impact.get();
        }

        Impact impact = null;
        String name;

        in.beginObject();

        // Keys are handled in order, so type must come before its settings. In {"radius": 3,
        // "type": ...}, radius is skipped because no impact exists yet.
        while (in.hasNext())
        {
            if (in.peek() != JsonToken.NAME)
            {
                in.skipValue();
            }
            else if ((name = in.nextName()).equals("type") && in.peek() == JsonToken.STRING)
            {
                try
                {
                    // name is reassigned before valueOf runs, so the warning shows the unknown
                    // string, and any impact chosen earlier is kept. A second valid type key
                    // replaces the first and drops its settings.
                    impact = ImpactType.valueOf(name = in.nextString()).impact.get();
                }
                catch (IllegalArgumentException e)
                {
                    HeroPackEngine.warnWithPath("Unknown weapon projectile impact type '{}'", name);
                }
            }
            else if (impact != null)
            {
                impact.read(in, name, in.peek());
            }
            else
            {
                in.skipValue();
            }
        }

        in.endObject();
        // A missing or unknown type falls back to NORMAL.
        return impact != null ? impact : ImpactType.NORMAL.impact.get();
    }
}
