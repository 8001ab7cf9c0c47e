package com.selvivo.heroes.common.entity.attribute;

import com.selvivo.heroes.common.hero.Hero;

import net.minecraft.entity.EntityLivingBase;

/**
 * What a hero's suit changes about its wearer beyond the game's own attributes: the knockback of
 * its punches, the height of its jumps and how far it can fall unharmed.
 */
public enum ArmorAttribute
{
    KNOCKBACK,
    JUMP_HEIGHT,
    FALL_RESISTANCE;

    /**
     * The value the entity has, from the value it would have without a suit. A hero's attribute
     * profile sets these; the heroes of the build have none (IAttributeProfile is not in the build),
     * so the value stays as it is.
     */
    public float get(EntityLivingBase entity, Hero hero, float base)
    {
        // The entity and hero are not used; every attribute passes base through unchanged.
        return base;
    }
}
