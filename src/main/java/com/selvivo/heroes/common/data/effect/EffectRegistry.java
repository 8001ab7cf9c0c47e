package com.selvivo.heroes.common.data.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.potion.Potion;

/**
 * The potion effects that packs can name, by name.
 */
public class EffectRegistry
{
    /**
     * Keyed by the name packs use. Insertion order is kept.
     */
    public static final Map<String, Potion> EFFECTS = new LinkedHashMap<>();
}
