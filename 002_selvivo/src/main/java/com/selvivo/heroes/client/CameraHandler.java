/*
 * Applies the local player's camera rotations to the given GL proxy for one frame, in a fixed
 * order: flight roll, then gun recoil and shake, then speed-based shake from the hero's camera
 * shake render properties, then the wall-crawling and web-rappel flips. Each step multiplies
 * another rotation onto the same proxy, so changing the order changes the combined result.
 */
package com.selvivo.heroes.client;

import com.selvivo.heroes.client.json.animation.GLProxy;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.RenderPropCameraShake;
import com.selvivo.heroes.common.RandFunc;
import com.selvivo.heroes.common.data.type.WallCrawling;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHClientUtils;

import net.minecraft.client.Minecraft;

public class CameraHandler
{
    public static void orient(GLProxy gl, float partialTicks)
    {
        Minecraft mc = Minecraft.func_71410_x();
        HeroIteration iter = HeroTracker.iter(mc.field_71439_g);

        FlightMouseManager.rotateCamera(gl, partialTicks);
        GunEffectManager.rotateCamera(gl, partialTicks);

        // Speed shake applies only while the player has a hero iteration, and it is applied once
        // for each shake property whose factor is positive.
        if (iter != null)
        {
            HeroRenderer renderer = HeroRenderer.get(iter, mc.field_71439_g);

            for (RenderPropCameraShake shake : renderer.getProps(RenderPropCameraShake.class, mc.field_71439_g))
            {
                if (shake.factor > 0)
                {
                    double vel = SHClientUtils.getMotion(mc.field_71439_g).func_72433_c();
                    // Shake grows with speed: factor 2, intensity 1 and speed 0.5 give a scale of
                    // 1, while intensity 2 at the same speed gives 0.5.
                    float shakeScale = (float) (shake.factor * Math.pow(vel, shake.intensity));

                    // Seeding from the player's field_70173_aa makes the three offsets identical
                    // for every frame with the same value of that field, so the shake only changes
                    // when that value changes.
                    RandFunc.INSTANCE.set(mc.field_71439_g.field_70173_aa);

                    gl.rotate((1F - RandFunc.INSTANCE.next() * 2F) * shakeScale, 0, 0, 1);
                    gl.rotate((1F - RandFunc.INSTANCE.next() * 2F) * shakeScale, 0, 1, 0);
                    gl.rotate((1F - RandFunc.INSTANCE.next() * 2F) * shakeScale, 1, 0, 0);
                }
            }
        }

        float invertTimer = WallCrawling.getInvertTimer(mc.field_71439_g);
        float rappelTimer = Vars.WEB_RAPPEL_TIMER.interpolate(mc.field_71439_g, partialTicks).floatValue();

        // A timer of 1 rolls the view 180 degrees about the view axis and 0.5 rolls it 90 degrees;
        // when both timers are set, the two flips add up.
        if (invertTimer != 0)
        {
            gl.rotate(invertTimer * 180F, 0, 0, 1);
        }

        if (rappelTimer != 0)
        {
            gl.rotate(rappelTimer * 180F, 0, 0, 1);
        }
    }
}
