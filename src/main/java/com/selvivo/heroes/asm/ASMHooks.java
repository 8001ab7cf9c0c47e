package com.selvivo.heroes.asm;

import com.selvivo.heroes.common.data.var.Vars;

import net.minecraft.entity.EntityLivingBase;

/**
 * What the game's code and the mod's handlers call for the heroes' part in movement and combat.
 */
public class ASMHooks
{
    /**
     * How strong the entity is for its size: its scale, so a grown hero jumps higher and hits
     * harder, and a shrunken one less.
     */
    public static float getStrengthScale(EntityLivingBase entity)
    {
        // The scale is used directly as the factor, with nothing else applied to it.
        return Vars.SCALE.get(entity);
    }
}
