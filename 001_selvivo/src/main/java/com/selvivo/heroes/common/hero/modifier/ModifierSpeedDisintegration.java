/*
 * Damages an entity for the distance it covers while the power is enabled. Each start tick, the
 * server records the entity's position in weak-keyed maps and adds the distance moved since the
 * last tick to a running total. For each full FACTOR of that total, it deals one point of
 * disintegration damage.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.WeakHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Vec3;

public class ModifierSpeedDisintegration extends Modifier
{
    private final WeakHashMap<Entity, Float> distanceWalked = new WeakHashMap<>();
    private final WeakHashMap<Entity, Vec3> prevPos = new WeakHashMap<>();

    public ModifierSpeedDisintegration()
    {
        setFormatting("power.property.disintegration", PowerProperty.FACTOR, t -> ItemStack.field_111284_a.format(t));
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.START && !entity.field_70170_p.field_72995_K)
        {
            Vec3 v = Vec3.func_72443_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
            Vec3 v1 = prevPos.get(entity);
            float walked = distanceWalked.getOrDefault(entity, 0F);

            // Because of short-circuit evaluation, distance is added only when the power is
            // enabled and a previous position exists, so the first tick just records the position.
            if (enabled && v1 != null && (walked += v.func_72438_d(v1)) > 0)
            {
                final float factor = entry.get(PowerProperty.FACTOR);

                while (walked >= factor)
                {
                    walked -= factor;
                    // Clearing hurt resistance lets every hit in the loop land, even when there
                    // are several in one tick.
                    entity.field_70172_ad = 0;

                    // Damage must not alter the entity's motion
                    double[] motion = new double[] { entity.field_70159_w, entity.field_70181_x, entity.field_70179_y };
                    entity.func_70097_a(ModDamageSources.DISINTEGRATE, 1);

                    entity.field_70159_w = motion[0];
                    entity.field_70181_x = motion[1];
                    entity.field_70179_y = motion[2];
                }
            }

            // The leftover decays by 1 per tick even when the power is disabled: with factor 3 and
            // 7.5 walked, two hits leave 1.5, which is stored as 0.5.
            distanceWalked.put(entity, Math.max(walked - 1, 0));
            prevPos.put(entity, v);
        }
    }
}
