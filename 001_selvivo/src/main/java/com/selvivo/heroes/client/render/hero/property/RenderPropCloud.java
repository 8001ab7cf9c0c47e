/*
 * Emits cloud smoke particles around a player on client ticks while the property is active, using
 * the color of the cloud its holder resolves to. Spread, scaling and particle count change for the
 * client's own player under one client setting. Its Effect builds a fresh RenderPropCloud for each
 * hero effect.
 */
package com.selvivo.heroes.client.render.hero.property;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.json.cloud.JsonCloud;
import com.selvivo.heroes.client.particle.EntitySHCloudSmokeFX;
import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.selvivo.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

public class RenderPropCloud extends AbstractRenderPropCloud
{
    @Override
    void onClientTick(EntityPlayer player, HeroIteration iter, TickEvent.Phase phase)
    {
        // Runs only in the END phase, so each tick spawns at most one batch. Nothing is spawned
        // without a holder or when the holder resolves to null.
        if (phase == TickEvent.Phase.END && cloudHolder != null && isActive(player))
        {
            JsonCloud cloud = HolderAccess.get(cloudHolder);

            if (cloud != null)
            {
                double x = player.field_70165_t;
                double y = player.field_70121_D.field_72338_b + player.field_70131_O / 2.0F;
                double z = player.field_70161_v;

                // Defaults give four particles, each offset up to 0.2 on every axis from the
                // centre. Their last three arguments are the player's three fields scaled by m =
                // 1. m1 is 0, so the random term added to those arguments is zero.
                double spread = 0.2F;
                double m = 1.0;
                double m1 = 0.0;
                int thickness = 4;

                // For the client's own player with that setting at 0, spread becomes 1.2, the
                // fields are scaled by -0.5, and only one particle is spawned.
                if (FiskHeroes.proxy.isClientPlayer(player) && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0)
                {
                    spread *= 6.0;
                    m = -0.5;
                    thickness = 1;
                }

                for (int i = 0; i < thickness; ++i)
                {
                    EntitySHCloudSmokeFX particle = new EntitySHCloudSmokeFX(player.field_70170_p, cloud.color, x + (Math.random() * 2.0 - 1.0) * spread, y + (Math.random() * 2.0 - 1.0) * spread, z + (Math.random() * 2.0 - 1.0) * spread, player.field_70159_w * m + (Math.random() * 2.0 - 1.0) * m1, player.field_70181_x * m + (Math.random() * 2.0 - 1.0) * m1, player.field_70179_y * m + (Math.random() * 2.0 - 1.0) * m1);
                    SHParticlesClient.spawnParticleClient(particle);
                }
            }
        }
    }

    public static class Effect extends AbstractRenderPropCloud.Effect<RenderPropCloud>
    {
        @Override
        public HeroRenderProp create()
        {
            return new RenderPropCloud();
        }
    }
}
