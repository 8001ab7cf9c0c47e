/*
 * Holds the shared damage presets, each built by chaining put calls onto a new DamageProfile that
 * starts from the float given to its constructor. A profile pairs DamageType fractions with
 * DamageProperty values. IExtendedDamage.inherit(DamageProfile) later copies each entry of the
 * profile's types() into a damage source's ExtendedDamage, where the fractions drive the
 * explosion, fire and magic tests. Because these are interface fields, every constant is
 * implicitly public static final, and one instance is shared by all code that reads it.
 */
package com.selvivo.heroes.common.damage;

import com.selvivo.heroes.common.damage.property.DamageProperty;

public interface DamageProfiles
{
    DamageProfile DEFAULT = new DamageProfile(1.0F).put(DamageType.BLUNT, 1.0F);
    DamageProfile ATMOSPHERIC_SPELL = new DamageProfile(2.0F).put(DamageType.MAGIC, 1.0F);
    DamageProfile BATARANG = new DamageProfile(8.0F).put(DamageType.SHURIKEN, 1.0F).put(DamageProperty.DAMAGE_DROPOFF, 0.6F).put(DamageProperty.HIT_COOLDOWN, 0);
    /**
     * Fractions need not add up to 1. CHARGED_BEAM gives ENERGY 1.0 plus FIRE 0.5, and
     * FREEZE_GRENADE gives COLD 0.5 plus EXPLOSION 0.6, so they should not be read as shares of a
     * whole.
     */
    DamageProfile CHARGED_BEAM = new DamageProfile(7.0F).put(DamageType.ENERGY, 1.0F).put(DamageType.FIRE, 0.5F).put(DamageProperty.COOK_ENTITY, true).put(DamageProperty.HEAT_TRANSFER, 20);
    /**
     * If the 0.4 EXPLOSION fraction reaches an ExtendedDamage unchanged, isExplosion stays false
     * because it needs at least 0.5. DamageType.EXPLOSION.isPresent still reports true, since it
     * also checks whether the type is in the map.
     */
    DamageProfile COLD_BALL = new DamageProfile(9.0F).put(DamageType.COLD, 0.6F).put(DamageType.EXPLOSION, 0.4F);
    DamageProfile EARTHQUAKE = new DamageProfile(1.0F).put(DamageType.EXPLOSION, 1.0F);
    DamageProfile EARTH_CRACK = new DamageProfile(14.0F).put(DamageType.MAGIC, 1.0F);
    DamageProfile ELDRITCH_WHIP = new DamageProfile(5.0F).put(DamageType.MAGIC, 1.0F).put(DamageType.FIRE, 1.0F);
    DamageProfile ELDRITCH_WHIP_BURN = new DamageProfile(0.5F).put(DamageType.MAGIC, 1.0F).put(DamageType.FIRE, 1.0F).put(DamageProperty.REDUCE_KNOCKBACK, 1.0F);
    DamageProfile ENERGY_DISCHARGE = new DamageProfile(12.0F).put(DamageType.ENERGY, 1.0F).put(DamageType.ELECTRICITY, 0.5F).put(DamageProperty.COOK_ENTITY, true).put(DamageProperty.LIGHTNING_STRIKE, 0.05F);
    /**
     * Once copied onto a source, the 0.25 FIRE fraction is under the 0.5 cutoff, so
     * DamageType.FIRE.get returns 0.25 from the map. CHARGED_BEAM's 0.5 passes the fire test
     * instead, and get reports 1.0.
     */
    DamageProfile ENERGY_PROJ = new DamageProfile(3.0F).put(DamageType.ENERGY, 1.0F).put(DamageType.FIRE, 0.25F).put(DamageProperty.COOK_ENTITY, true).put(DamageProperty.HEAT_TRANSFER, 80);
    DamageProfile FIREBALL = new DamageProfile(6.0F).put(DamageType.FIRE, 1.0F).put(DamageProperty.COOK_ENTITY, true).put(DamageProperty.IGNITE, 3).put(DamageProperty.HEAT_TRANSFER, 20);
    DamageProfile FLAME_BLAST = new DamageProfile(5.0F).put(DamageType.FIRE, 1.0F).put(DamageProperty.COOK_ENTITY, true).put(DamageProperty.IGNITE, 2).put(DamageProperty.HEAT_TRANSFER, 160);
    DamageProfile FREEZE_GRENADE = new DamageProfile(16.0F).put(DamageType.COLD, 0.5F).put(DamageType.EXPLOSION, 0.6F);
    DamageProfile GROUND_SMASH = new DamageProfile(15.0F).put(DamageType.EXPLOSION, 1.0F);
    DamageProfile HEAT_VISION = new DamageProfile(7.0F).put(DamageType.FIRE, 1.0F).put(DamageProperty.COOK_ENTITY, true).put(DamageProperty.HEAT_TRANSFER, 140);
    DamageProfile ICICLE = new DamageProfile(4.0F).put(DamageType.SHARP, 1.0F).put(DamageType.COLD, 0.5F).put(DamageProperty.REDUCE_KNOCKBACK, 0.8F);
    DamageProfile ILLUSION_DRONE = new DamageProfile(1.5F).put(DamageType.BULLET, 1.0F).put(DamageProperty.REDUCE_KNOCKBACK, 1.0F);
    DamageProfile IMPACT_WEB = new DamageProfile(5.0F).put(DamageType.BLUNT, 1.0F).put(DamageProperty.DAMAGE_DROPOFF, 0.4F).put(DamageProperty.HIT_COOLDOWN, 0);
    DamageProfile LASER_BOLT = new DamageProfile(6.0F).put(DamageType.ENERGY, 1.0F);
    DamageProfile LASER_BOLT_RIFLE = new DamageProfile(9.0F).put(DamageType.ENERGY, 1.0F);
    DamageProfile LASER_BOLT_SNIPER = new DamageProfile(15.0F).put(DamageType.ENERGY, 1.0F);
    DamageProfile LASER_BOLT_SUIT = new DamageProfile(10.5F).put(DamageType.ENERGY, 1.0F);
    DamageProfile LIGHTNING = new DamageProfile(10.0F).put(DamageType.ELECTRICITY, 1.0F).put(DamageProperty.COOK_ENTITY, true).put(DamageProperty.LIGHTNING_STRIKE, 0.15F);
    DamageProfile REPULSOR = new DamageProfile(12.0F).put(DamageType.ENERGY, 1.0F);
    DamageProfile SONIC_WAVES = new DamageProfile(7.0F).put(DamageType.SOUND, 1.0F);
    DamageProfile SPIKE = new DamageProfile(1.5F).put(DamageType.CACTUS, 1.0F).put(DamageType.SHARP, 1.0F).put(DamageProperty.REDUCE_KNOCKBACK, 0.75F);
    DamageProfile TENTACLE_JAB = new DamageProfile(8.0F).put(DamageType.SHARP, 0.5F).put(DamageType.BLUNT, 0.5F).put(DamageProperty.DAMAGE_DROPOFF, 0.6F).put(DamageProperty.HIT_COOLDOWN, 0);
    DamageProfile TENTACLE_STRIKE = new DamageProfile(17.0F).put(DamageType.SHARP, 1.0F).put(DamageProperty.HIT_COOLDOWN, 0);
    DamageProfile THORNS = new DamageProfile(1.0F).put(DamageType.THORNS, 1.0F);
    DamageProfile THROWING_STARS = new DamageProfile(8.0F).put(DamageType.SHURIKEN, 1.0F).put(DamageProperty.DAMAGE_DROPOFF, 0.6F).put(DamageProperty.HIT_COOLDOWN, 0);
}
