package com.selvivo.heroes.common.item.weapon;

import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.item.IScopeWeapon;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * A rifle that a hero fires while aiming. After a shot it cools down for its cooldown time, the
 * game rule's ticks by default; it may have a scope, a proper one giving the full zoom.
 */
public class ItemChronosRifle extends Item implements IScopeWeapon
{
    public int getCooldownTime(ItemStack stack, EntityLivingBase entity, Hero hero)
    {
        // The rule is read on every call, so a change applies to the next shot and may differ per
        // entity and hero.
        return Rule.COOLDOWN_CHRONOSRIFLE.get(entity, hero);
    }

    @Override
    public boolean canUseScope(ItemStack stack)
    {
        return true;
    }

    /**
     * Always true here: this rifle's scope gives the full zoom.
     */
    public boolean isProperScope()
    {
        return true;
    }
}
