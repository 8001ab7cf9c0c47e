/*
 * Tuning values for hero powers and gear: fade and animation lengths, action timings, weapon
 * damage and durability, ignite values, charge caps and a range. Interface fields are implicitly
 * public static final, so any class can read them by name or by implementing the interface.
 */
package com.selvivo.heroes;

public interface SHConstants
{
    /**
     * These are compile-time constants that Java inlines into the classes using them, so a changed
     * value only takes effect once those classes are recompiled.
     */
    int FADE_INTANGIBILITY = 10;
    int FADE_INVISIBILITY = 10;
    int FADE_SHAPE_SHIFT = 50;
    int FADE_VELOCITY9 = 10;
    int FADE_SHADOWFORM = 5;
    int FADE_DRONE = 10;

    int ANIMATION_WINGS = 6;
    int ANIMATION_HAT_TIP = 50;
    int ANIMATION_JETBOOST = 2;
    int ANIMATION_GLIDEFLYING = 6;
    int ANIMATION_WEBSWING = 6;
    int ANIMATION_WEBRAPPEL = 8;
    int ANIMATION_WALLCRAWL = 6;

    int TICKS_CRYO_CHARGE = 20;
    int TICKS_SHOOTING = 4;
    int TICKS_AIMING = 4;
    int TICKS_AIMED = 10;
    int TICKS_SCOPE = 6;
    int TICKS_TACHYON_LOAD = 10;
    int TICKS_HORIZONTAL_BOW = 5;
    int TICKS_LIGHTNING_CAST = 7;
    int TICKS_SHIELD_UNFOLD = 10;
    int TICKS_SHIELD_BLOCKING = 5;
    int TICKS_BLADE_UNFOLD = 8;
    int TICKS_EARTHCRACK = 60;
    int TICKS_REPULSOR = 3;
    int TICKS_WHIP_PULL = 4;
    int TICKS_WHIP_STRETCH = 2;
    int TICKS_PUNCHMODE = 5;
    int TICKS_CHARGE_PUNCH = 3;
    int TICKS_ENERGY_DISCHARGE = 7;
    int TICKS_GUN_SHOOTING = 3;
    int TICKS_COLD_GUN_USE = 600;
    int TICKS_COLD_GUN_CHARGE = 10;
    int TICKS_TENTACLE_EXTEND = 10;
    int TICKS_TENTACLE_ANCHOR = 5;
    int TICKS_TENTACLE_GRAB = 3;
    int TICKS_TENTACLE_STRIKE = 3;
    int TICKS_GRAVITY_WAVE = 16;
    int TICKS_WEB_AIM = 3;

    /**
     * Typed byte unlike the other timings; 6 fits in -128 to 127, and it widens to int freely, but
     * storing int arithmetic back into a byte needs a cast.
     */
    byte TICKS_TELEPORT_DELAY = 6;

    /**
     * Damage values are floats, while the durability caps below are ints.
     */
    float DMG_COMPOUND_BOW = 4.0F;
    float DMG_CPT_AMERICA_SHIELD = 6.0F;
    float DMG_DEADPOOL_SWORDS = 6.5F;
    float DMG_BLACK_CANARY_TONFAS = 5.0F;
    float DMG_PROMETHEUS_SWORD = 6.5F;
    float DMG_BO_STAFF = 5.0F;
    float DMG_RUPTURE_SCYTHE = 5.0F;

    int MAX_DMG_COMPOUND_BOW = 1500;
    int MAX_DMG_CPT_AMERICA_SHIELD = 1561;
    int MAX_DMG_DEADPOOL_SWORDS = 1200;
    int MAX_DMG_BLACK_CANARY_TONFAS = 1000;
    int MAX_DMG_PROMETHEUS_SWORD = 800;
    int MAX_DMG_GRAPPLING_GUN = 256;
    int MAX_DMG_BO_STAFF = 800;
    int MAX_DMG_RUPTURE_SCYTHE = 800;

    int IGNITE_HEAT_GUN = 5;
    int IGNITE_FIRE_ARROW = 5;

    /**
     * Charge limits; the device cap is five times the armour cap.
     */
    int MAX_CHARGE_DEVICE = 1000;
    int MAX_CHARGE_ARMOR = 200;

    int MAX_TACHYON_RECHARGE = 20;

    int MAX_SUBATOMIC_CHARGE = 1000;
    int MAX_SUBATOMIC_RECHARGE = 100;

    float RANGE_DUPLICATION = 32.0F;
}
