package com.selvivo.heroes.client.sound;

import com.selvivo.heroes.FiskHeroes;

import java.util.Locale;

/**
 * The mod's own sounds; each is named "fiskheroes:" and its constant in lower case with dots,
 * such as fiskheroes:mob.creetle.say.
 */
public enum SHSounds
{
    BLOCK_SUITDATABASE_UNLOCK,
    ENTITY_FIREBALL_EXPLODE,
    ENTITY_ICICLE_IMPACT,
    ITEM_CHRONOSRIFLE_SHOOT,
    ITEM_COLDGUN_AIM,
    ITEM_COLDGUN_BEAM,
    ITEM_COLDGUN_BEAM_STOP,
    ITEM_COLDGUN_GRENADE,
    ITEM_GUN_DEAGLE_SHOOT,
    ITEM_SHIELD_HIT,
    MOB_CREETLE_SAY,
    MOB_CREETLE_HURT,
    MOB_CREETLE_DEATH,
    MOB_CREETLE_STEP;

    @Override
    public String toString()
    {
        // ITEM_COLDGUN_BEAM_STOP becomes MODID + ":item.coldgun.beam.stop". Locale.ROOT keeps the
        // lower-casing the same in every locale. Renaming a constant renames its sound.
        return FiskHeroes.MODID + ":" + name().toLowerCase(Locale.ROOT).replace('_', '.');
    }
}
