/*
 * Grows or shrinks a player between a configured minimum and maximum scale. Scroll input only sets
 * a direction in SIZE_STATE: 1 means grow, -1 means shrink and 0 means idle. On each end tick,
 * onUpdate moves SCALE one increment in that direction and resets the state to idle once a bound
 * is reached. Growth is blocked when the enlarged bounding box would hit blocks, and health is
 * rescaled with each step so that it follows the cube root of size. Scale also affects melee: tiny
 * players can dodge hits, and the damage they deal is raised.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.asm.ASMHooks;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.util.FiskServerUtils;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Arrays;
import java.util.function.Consumer;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;

public class ModifierSizeManipulation extends Modifier
{
    public static final String KEY = "SIZE_MANIPULATION";

    public ModifierSizeManipulation()
    {
        // The tooltip line shows the minimum and maximum size, both formatted with the item
        // stack's shared decimal format.
        setFormatting(e ->
        {
            float min = e.get(PowerProperty.MIN_SIZE), max = e.get(PowerProperty.MAX_SIZE);
            return Arrays.asList(StatCollector.func_74837_a("power.property.scale", ItemStack.field_111284_a.format(min), ItemStack.field_111284_a.format(max)));
        });
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled && entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) entity;
            float min = entry.get(PowerProperty.MIN_SIZE), max = entry.get(PowerProperty.MAX_SIZE);

            // Inside the quantum realm dimension the scale is never stepped, only clamped at the
            // end.
            if (player.field_71093_bK != ModDimensions.QUANTUM_REALM_ID)
            {
                boolean instant = entry.get(PowerProperty.IS_INSTANT);
                // Instant mode covers the whole range in 7 ticks, otherwise in 60. With min 1 and
                // max 8, that is 1 per tick or about 0.117 per tick.
                float increment = instant ? (max - min) / 7 : (max - min) / 60;
                float scale = Vars.SCALE.get(player);
                byte b = Vars.SIZE_STATE.get(player);

                // Shrinking in non-instant mode moves twice as fast, so the 1-to-8 example shrinks
                // by about 0.233 per tick and takes 30 ticks.
                if (!instant && b <= 0)
                {
                    increment *= 2;
                }

                if (b > 0)
                {
                    if (scale < max)
                    {
                        // When the rule is off and QR_TIMER has reached 0.9, growth goes ahead
                        // without the collision check below.
                        boolean canGrow = !Rule.ALLOW_QR.get(player, hero) && Vars.QR_TIMER.get(player) >= 0.9F;

                        if (!canGrow)
                        {
                            // Only grow if the enlarged bounding box would not collide with anything
                            double d = (scale + increment);
                            // Dividing by the current scale gives the size at scale 1, which is
                            // then multiplied by the next scale; width 0.6 growing from scale 1 to
                            // 2 gives w = 1.2.
                            double w = player.field_70130_N / scale * d;
                            double h = player.field_70131_O / scale * d;

                            // Half the width gain is added on each side (0.3 in that example), and
                            // the box extends upward only, by the height gain.
                            w = (w - player.field_70130_N) / 2;
                            AxisAlignedBB aabb = player.field_70121_D.func_72329_c().func_72314_b(w, 0, w)
                                    .func_72321_a(0, Math.max(h - player.field_70131_O, 0), 0);
                            canGrow = player.field_70170_p.func_147461_a(aabb).isEmpty();
                        }

                        if (canGrow)
                        {
                            // Health scales with the cube root of the size above 1
                            double healthScalePrev = Math.pow(Math.max(scale, 1), 1 / 3D);
                            // Scales below 1 count as 1, so shrinking below normal size never
                            // changes health; growing from 1 to 8 doubles health, since the cube
                            // root of 8 is 2.
                            double healthScale = Math.pow(Math.max((scale + increment), 1), 1 / 3D);
                            player.func_70606_j((float) (player.func_110143_aJ() * (healthScale / healthScalePrev)));
                            Vars.SCALE.incr(player, increment);
                        }
                    }
                    else
                    {
                        Vars.SIZE_STATE.set(player, (byte) 0);
                    }
                }
                else if (b < 0)
                {
                    if (scale > min)
                    {
                        double healthScalePrev = Math.pow(Math.max(scale, 1), 1 / 3D);
                        // The same cube-root ratio applies in reverse, so shrinking from 8 to 1
                        // halves health.
                        double healthScale = Math.pow(Math.max((scale - increment), 1), 1 / 3D);
                        player.func_70606_j((float) (player.func_110143_aJ() * (healthScale / healthScalePrev)));
                        Vars.SCALE.incr(player, -increment);
                    }
                    else
                    {
                        Vars.SIZE_STATE.set(player, (byte) 0);
                    }
                }
            }

            // Runs on every end tick for an enabled player, including in the quantum realm, so a
            // scale outside the current range is pulled back into it.
            Vars.SCALE.clamp(player, min, max);
        }
    }

    @Override
    public Consumer<Integer> onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry)
    {
        // A handler is returned only outside the quantum realm and while the power's key is held;
        // otherwise the result is null.
        if (player.field_71093_bK != ModDimensions.QUANTUM_REALM_ID && hero.isKeyPressed(player, KEY))
        {
            return i -> onScrollWheel(player, hero, entry, i);
        }

        return null;
    }

    public void onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry, int scroll)
    {
        byte prev = Vars.SIZE_STATE.get(player);

        // A scroll that equals the current direction changes nothing, so it is skipped before any
        // checks.
        if (prev == scroll)
        {
            return;
        }

        float scale = Vars.SCALE.get(player);
        float max = entry.get(PowerProperty.MAX_SIZE);

        if (entry.get(PowerProperty.IS_INSTANT))
        {
            // In instant mode a change that is already running cannot be stopped or reversed.
            if (prev != 0)
            {
                return;
            }

            // An instant grow is refused up front if a box at full maximum size would collide; the
            // box is expanded the same way as in onUpdate.
            if (scroll > 0)
            {
                double w = player.field_70130_N / scale * max;
                double h = player.field_70131_O / scale * max;

                w = (w - player.field_70130_N) / 2;
                AxisAlignedBB aabb = player.field_70121_D.func_72329_c().func_72314_b(w, 0, w)
                        .func_72321_a(0, Math.max(h - player.field_70131_O, 0), 0);

                if (!player.field_70170_p.func_147461_a(aabb).isEmpty())
                {
                    return;
                }
            }
        }

        // Scrolling toward a bound that has already been reached leaves the state unchanged.
        if (scroll > 0 && scale >= max || scroll < 0 && scale <= entry.get(PowerProperty.MIN_SIZE))
        {
            return;
        }

        // The new state is the old one plus the scroll, clamped to -1..1 and synced; prev 1 with
        // scroll -1 gives 0, which stops a gradual growth midway.
        Vars.SIZE_STATE.set(player, (byte) MathHelper.func_76125_a(prev + scroll, -1, 1)).sync();
    }

    @Override
    public boolean canTakeDamage(EntityLivingBase entity, EntityLivingBase attacker, Hero hero, ModifierEntry entry, DamageSource source, float amount)
    {
        float scale;

        // Only a player below quarter size and below their maximum can dodge, and only melee hits
        // from non-players; such a hit is avoided two times in three.
        if (entity instanceof EntityPlayer && (scale = Vars.SCALE.get(entity)) < 0.25F && scale < entry.get(PowerProperty.MAX_SIZE) && !(attacker instanceof EntityPlayer)
                && FiskServerUtils.isMeleeDamage(source) && RAND.nextInt(3) != 0)
        {
            // A short invulnerability window starts only if none is running, so a longer one is
            // not cut short.
            if (entity.field_70172_ad == 0)
            {
                entity.field_70172_ad = 5;
            }

            return false;
        }

        return true;
    }

    @Override
    public float damageDealt(EntityLivingBase entity, EntityLivingBase target, Hero hero, ModifierEntry entry, DamageSource source, float amount, float originalAmount)
    {
        if (entity instanceof EntityPlayer && FiskServerUtils.isMeleeDamage(source))
        {
            EntityPlayer player = (EntityPlayer) entity;
            float scale = Vars.SCALE.get(entity);

            // Below normal size the bonus is min/scale times a quarter: at scale equal to min the
            // hit deals 1.25 times, and with min 0.1 at scale 0.5 it deals 1.05 times.
            if (scale < 1)
            {
                float f = entry.get(PowerProperty.MIN_SIZE) / scale;
                amount *= 1 + f * 0.25F;
            }
            else
            {
                // At or above normal size the multiplier comes from ASMHooks.getStrengthScale.
                amount *= ASMHooks.getStrengthScale(player);
            }
        }

        return amount;
    }
}
