package com.selvivo.heroes.client.json.hero;

/**
 * The suit's armor pieces, in the order of the armor type index.
 */
public enum SlotType
{
    /**
     * Ordinals index the slot arrays; packs name slots by these exact constants.
     */
    HELMET, CHESTPLATE, LEGGINGS, BOOTS
}
