/*
 * Charges and launches a shadow dome. The local client player sets LIGHTSOUT from the key only
 * while LIGHTSOUT_ID is -1, meaning no dome is tracked, and syncs it. LIGHTSOUT_TIMER is passed to
 * SHHelper.incr with CHARGE_TIME. When the timer reaches 1, the field_72995_K-false side spawns an
 * EntityShadowDome, stores its id in LIGHTSOUT_ID, and clears LIGHTSOUT, while the other side
 * draws a column of SHADOW_SMOKE particles during the charge. The id is reset to -1 once the world
 * no longer holds a dome under it, which lets the key set LIGHTSOUT again.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.particle.SHParticleType;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.EntityShadowDome;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.VectorHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class ModifierShadowDome extends Modifier
{
    public static final String KEY = "SHADOWDOME";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean active)
    {
        if (phase == TickEvent.Phase.END && active)
        {
            boolean lightsOut = Vars.LIGHTSOUT.get(entity);

            if (entity.field_70170_p.field_72995_K)
            {
                if (FiskHeroes.proxy.isClientPlayer(entity))
                {
                    Vars.LIGHTSOUT.set(entity, Vars.LIGHTSOUT_ID.get(entity) == -1 && hero.isKeyPressed(entity, KEY)).sync();
                }

                float timer;

                // The timer is read only when lightsOut is true; the column appears only once
                // FiskMath.animate returns 1 or more for the current timer.
                if (lightsOut && (timer = Vars.LIGHTSOUT_TIMER.get(entity)) > -1.0F)
                {
                    float progress = FiskMath.animate(timer, 1.0F, 0.0F, 0.3F, 0.2F);

                    if (progress >= 1.0F)
                    {
                        Vec3 src = VectorHelper.getSideCoordsRenderYawOffset(entity, 0.5D, false).func_72441_c(0.0D, 0.25D, 0.0D);
                        Vec3 dest = src.func_72441_c(0.0D, 16.0D, 0.0D);
                        double length = src.func_72438_d(dest);

                        float spread = 0.0F * progress;

                        // Steps by 0.15 (a float widened to double) along the 16-block segment, so
                        // i runs from 0 to 15.9 and spawns 107 particles per tick.
                        for (double i = 0.0D; i <= length; i += 0.15000000596046448D)
                        {
                            Vec3 point = VectorHelper.interpolateD(dest, src, i);
                            SHParticleType.SHADOW_SMOKE.spawn(point.field_72450_a + (Math.random() - 0.5D) * spread,
                                    point.field_72448_b + (Math.random() - 0.5D) * spread,
                                    point.field_72449_c + (Math.random() - 0.5D) * spread,
                                    0.0D, 0.10000000149011612D, 0.0D);
                        }
                    }
                }
            }
            else
            {
                int id = Vars.LIGHTSOUT_ID.get(entity);

                // Any result that is not an EntityShadowDome, null included, clears the stored id
                // and syncs the -1.
                if (id > -1 && !(entity.field_70170_p.func_73045_a(id) instanceof EntityShadowDome))
                {
                    Vars.LIGHTSOUT_ID.set(entity, -1).sync();
                }
            }

            SHHelper.incr(Vars.LIGHTSOUT_TIMER, entity, entry.get(PowerProperty.CHARGE_TIME), lightsOut);

            // The timer is zeroed both while LIGHTSOUT is off and once the charge reaches 1. Its
            // getPrevData copy is zeroed too, so both stored values restart at 0.
            if (!lightsOut || Vars.LIGHTSOUT_TIMER.get(entity) >= 1.0F)
            {
                Vars.LIGHTSOUT_TIMER.set(entity, 0.0F);
                Vars.LIGHTSOUT_TIMER.getPrevData().set(entity, 0.0F);

                // Only the field_72995_K-false side spawns the dome, and only when the charge
                // completed with LIGHTSOUT still set. The id is stored and LIGHTSOUT cleared
                // before the entity joins the world.
                if (lightsOut && !entity.field_70170_p.field_72995_K)
                {
                    EntityShadowDome dome = new EntityShadowDome(entity.field_70170_p, entity, entry);
                    Vars.LIGHTSOUT_ID.set(entity, dome.func_145782_y()).sync();
                    Vars.LIGHTSOUT.set(entity, false).sync();
                    entity.field_70170_p.func_72838_d(dome);
                }
            }
        }
    }
}
