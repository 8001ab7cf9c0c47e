/*
 * Connects a speedster trail definition to the hero renderer. On each client tick with a trail
 * holder set, it may spawn lightning auras for a player on a treadmill, and it always passes the
 * tick to TrailHandler with the prop's active state. The trail comes from the JSON "type" key or
 * from setTrail. Effect.load loads the holder's resources after the parent load. getTrail falls
 * back to SHResourceHandler.getV9Trail when no holder exists, but onClientTick does nothing in
 * that case.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.js.hero.TrailHolder;
import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.json.trail.JsonTrail;
import com.selvivo.heroes.client.render.hero.HeroRendererJson;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;
import com.selvivo.heroes.common.hero.speedster.TrailHandler;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

public class RenderPropTrail extends HeroRenderProp
{
    private TrailHolder trailHolder;

    public HeroRenderProp setTrail(TrailHolder obj)
    {
        trailHolder = obj;
        return this;
    }

    JsonTrail getTrail()
    {
        // Uses the holder's trail when a holder exists, otherwise the fallback trail.
        return trailHolder != null ? HolderAccess.get(trailHolder) : SHResourceHandler.getV9Trail();
    }

    @Override
    void onClientTick(EntityPlayer player, HeroIteration iter, TickEvent.Phase phase)
    {
        if (trailHolder != null)
        {
            // Auras are spawned only in the END phase; TrailHandler still receives both phases.
            if (phase == TickEvent.Phase.END && SpeedsterHelper.isOnTreadmill(player))
            {
                // The limb factor is capped at 1.0, so the loop below runs at most a few steps of
                // 0.2.
                float limit = Math.min(Vars.TREADMILL_LIMB_FACTOR.get(player).floatValue(), 1.0F);
                Vec3 color = getTrail().getTrailLightning().getVecColor(player);

                // For example, a limit of 0.5 gives passes at 0.2 and 0.4, each with a 40% chance
                // of spawning an aura in the trail lightning colour.
                for (float progress = 0.2F; progress < limit; progress += 0.2F)
                {
                    if (Math.random() < 0.4)
                    {
                        SHRenderHooks.doLightningAura(player, color, 8, 1.0F, 0.1F);
                    }
                }
            }

            // Runs every tick whether or not the player is on a treadmill, passing whether the
            // prop is active.
            TrailHandler.tick(player, getTrail(), phase, isActive(player));
        }
    }

    public static class Effect extends AbstractHeroEffectProp<RenderPropTrail>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropTrail();
        }

        @Override
        public void read(JsonReader in, String name, JsonToken next) throws IOException
        {
            if (name.equals("type") && next == JsonToken.STRING)
            {
                // Any other key or value type is skipped; without a type string the holder stays
                // null and the prop does nothing on tick.
                prop.trailHolder = new TrailHolder(in.nextString());
            }
            else
            {
                in.skipValue();
            }
        }

        @Override
        public void load(JsonHeroRenderer json, IResourceManager manager, TextureManager textureManager) throws IOException
        {
            super.load(json, manager, textureManager);

            if (prop.trailHolder != null)
            {
                HeroRendererJson.load(prop.trailHolder, manager);
            }
        }
    }
}
