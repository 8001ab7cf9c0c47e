/*
 * Lets a speedster change their speed setting with the scroll wheel, but only while speeding with
 * the power key held. The power counts as active while the speed setting is above zero and no
 * speed dampener effect is present.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;

import java.util.function.Consumer;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;

public class ModifierSuperSpeed extends Modifier
{
    public static final String KEY = "SUPER_SPEED";

    /**
     * Set to true on every scroll adjustment; nothing here ever sets it back to false.
     */
    public static boolean speedChanged;

    public ModifierSuperSpeed()
    {
        setIcon(new ModifierIcon(t -> Vars.SPEEDING.get(t), 1, 0));
    }

    @Override
    public Consumer<Integer> onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry)
    {
        if (Vars.SPEEDING.get(player) && hero.isKeyPressed(player, KEY))
        {
            return i -> onScrollWheel(player, hero, entry, i);
        }

        return null;
    }

    public void onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry, int scroll)
    {
        speedChanged = true;
        // The new speed is clamped between 1 and the player's maximum speed setting, so scrolling
        // can never drop it to zero, which would make isActive false.
        Vars.SPEED.set(player, (byte) MathHelper.func_76125_a(Vars.SPEED.get(player) + scroll, 1, SpeedsterHelper.getMaxSpeedSetting(player))).sync();
    }

    @Override
    public boolean isActive(EntityLivingBase entity)
    {
        return Vars.SPEED.get(entity) > 0 && !StatusEffect.has(entity, StatEffect.SPEED_DAMPENER);
    }
}
