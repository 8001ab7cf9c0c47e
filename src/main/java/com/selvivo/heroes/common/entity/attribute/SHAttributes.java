package com.selvivo.heroes.common.entity.attribute;

import net.minecraft.entity.player.EntityPlayer;

/**
 * The game's attributes of a hero player, changed by the suit it wears.
 */
public class SHAttributes
{
    /**
     * Puts the modifiers of the player's suit on its attributes, each server tick. A hero's attribute
     * profile gives them; the heroes of the build have none (IAttributeProfile is not in the build),
     * so there is nothing to put on.
     */
    public static void applyModifiers(EntityPlayer player)
    {
    }
}
