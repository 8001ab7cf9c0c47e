/*
 * Emits smoke-cloud particles around a player each client tick, using the color of a JsonCloud
 * loaded from the resource named in JSON. Nothing is drawn in the model's render passes. Spawning
 * happens only in the end phase, and only when particles and their color are set and the
 * conditionals pass.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.json.cloud.JsonCloud;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.particle.EntitySHCloudSmokeFX;
import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.IOException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

public class HeroEffectParticleCloud extends HeroEffect
{
    protected JsonCloud particles;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        return false;
    }

    @Override
    public void onClientTick(EntityPlayer player, HeroIteration iter, TickEvent.Phase phase)
    {
        if (phase == TickEvent.Phase.END)
        {
            if (particles != null && particles.color != null && conditionals.evaluate(player))
            {
                double x = player.field_70165_t;
                // Particles centre on the player's x and z, and at field_72338_b of field_70121_D
                // plus half of field_70131_O.
                double y = player.field_70121_D.field_72338_b + player.field_70131_O / 2.0F;
                double z = player.field_70161_v;
                double spread = 0.20000000298023224D;
                double m = 1;
                double m1 = 0;
                int thickness = 4;

                // For the client's own player when mc.field_71474_y.field_74320_O is 0, one
                // particle spawns per tick, with spread 0.2*6 = 1.2 and velocity -0.5 times the
                // player's motion. Otherwise four spawn within about 0.2 and copy the motion.
                if (FiskHeroes.proxy.isClientPlayer(player) && mc.field_71474_y.field_74320_O == 0)
                {
                    spread *= 6D;
                    m = -0.5D;
                    thickness = 1;
                }

                for (int i = 0; i < thickness; i++)
                {
                    // Each coordinate is jittered uniformly within plus or minus spread. The
                    // random velocity term is multiplied by m1, which is 0, so it adds nothing.
                    EntitySHCloudSmokeFX particle = new EntitySHCloudSmokeFX(player.field_70170_p, particles.color, x + (Math.random() * 2.0D - 1.0D) * spread, y + (Math.random() * 2.0D - 1.0D) * spread, z + (Math.random() * 2.0D - 1.0D) * spread, player.field_70159_w * m + (Math.random() * 2.0D - 1.0D) * m1, player.field_70181_x * m + (Math.random() * 2.0D - 1.0D) * m1, player.field_70179_y * m + (Math.random() * 2.0D - 1.0D) * m1);
                    SHParticlesClient.spawnParticleClient(particle);
                }
            }
        }
    }

    public JsonCloud getParticles()
    {
        return particles;
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        // Only a string value loads particles. If no string value is ever read, particles stays
        // null and onClientTick spawns nothing.
        if (name.equals("particles") && next == JsonToken.STRING)
            particles = JsonCloud.READER.read(mc.func_110442_L(), new ResourceLocation(in.nextString()));
        else
            in.skipValue();
    }
}
