package com.selvivo.heroes.common.potion;

import com.selvivo.heroes.common.data.effect.EffectRegistry;

import net.minecraft.potion.Potion;

/**
 * The mod's potions, and the registry of the potion effects that packs can name.
 */
public class SHPotions
{
    /**
     * Makes the mod's own potions; the tree names none.
     */
    public static void construct()
    {
    }

    /**
     * Registers every potion of the game under its name, e.g. "moveSpeed".
     */
    public static void registerEffects()
    {
        // The game's potion array has empty slots, hence the null check.
        for (Potion potion : Potion.field_76425_a)
        {
            if (potion != null)
            {
                // The key drops the first seven characters, so "potion.moveSpeed" becomes
                // "moveSpeed".
                EffectRegistry.EFFECTS.put(potion.func_76393_a().substring("potion.".length()), potion);
            }
        }
    }
}
