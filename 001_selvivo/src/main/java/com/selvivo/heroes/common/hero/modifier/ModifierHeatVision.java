/*
 * Drives a beam power. Each end-phase tick, a set HEAT_VISION flag fires shoot while the power is
 * active, and HEAT_VISION_TIMER is passed to SHHelper.incr with the flag and 4.0F whether the
 * power is active or not. For the local client player with a non-toggle power, the key state is
 * copied into the flag and synced. onShoot then damages each target with the BURN source and may
 * melt the block that was hit, under GriefRules.HEATVISION.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.render.effect.EffectBeam;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropBeam;
import com.selvivo.heroes.client.render.hero.property.RenderPropHeatVision;
import com.selvivo.heroes.common.config.GriefRules;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.Griefing;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MovingObjectPosition;

public class ModifierHeatVision extends Modifier implements IBeamModifier
{
    public static final String KEY = "HEAT_VISION";

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean active)
    {
        if (phase == TickEvent.Phase.END)
        {
            // The flag is read before the key is polled, so this tick's shot and timer update use
            // the earlier value and a new key state takes effect on the next tick.
            boolean heatVision = Vars.HEAT_VISION.get(entity);

            if (active)
            {
                // The persistent beam effect is added on the field_72995_K side whenever the timer
                // is above zero, not only on ticks where the flag is set.
                if (entity.field_70170_p.field_72995_K && Vars.HEAT_VISION_TIMER.get(entity) > 0.0F)
                {
                    EffectRenderHandler.addPersistent(entity, EffectBeam.HEAT_VISION);
                }
                if (heatVision)
                {
                    shoot(entity, hero, entry, 1.0F);
                }
                if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity) && !entry.get(PowerProperty.IS_TOGGLE))
                {
                    Vars.HEAT_VISION.set(entity, hero.isKeyPressed(entity, KEY)).sync();
                }
            }

            // This sits outside the active check, so the timer keeps following the flag after the
            // power stops being active.
            SHHelper.incr(Vars.HEAT_VISION_TIMER, entity, 4.0F, heatVision);
        }
    }

    @Override
    public void onShoot(EntityLivingBase entity, Hero hero, ModifierEntry entry, MovingObjectPosition mop, List<Entity> targets, float radius, double range, float speed)
    {
        for (Entity target : targets)
        {
            // Each entity in targets is damaged through the DAMAGE_PROFILE property with
            // ModDamageSources.BURN; an empty list deals no damage.
            entry.get(PowerProperty.DAMAGE_PROFILE).apply(target, entity, ModDamageSources.BURN, true);
        }
        // Melting needs a non-null hit of BLOCK type, field_72995_K false, and canEntityEdit
        // permission; entity hits and misses only deal damage. The values 15 and 3 are passed to
        // Griefing.melt as given.
        if (mop != null && !entity.field_70170_p.field_72995_K && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && FiskServerUtils.canEntityEdit(entity, mop, null))
        {
            Griefing.melt(entity.field_70170_p, mop, GriefRules.HEATVISION, 15, 3);
        }
    }

    @Override
    @SideOnly(Side.CLIENT)
    public Class<? extends AbstractRenderPropBeam> getRenderProp()
    {
        return RenderPropHeatVision.class;
    }
}
