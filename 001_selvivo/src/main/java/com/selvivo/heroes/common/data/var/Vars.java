/*
 * Declares a registry of typed SHData slots that hold per-entity hero state, such as toggles,
 * timers, charges, cooldowns, entity ids and coordinates. Each slot starts from an initial value,
 * a factory or nothing, and is then configured through chained calls: pred or pred2, save or
 * saveAll, reset and revokePerms. The field stores the result of that chain. Gating conditions are
 * built from Modifier values, SHPredicates and other slots' isValue tests, so several slots depend
 * on slots declared above them. Specialised subclasses, such as SHDataSoundBool and
 * SHDataSoundFloat, also receive sound triggers and modifiers at construction.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.json.animation.AnimationState;
import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.type.WallCrawling;
import com.selvivo.heroes.common.hero.Heroes;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;
import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.common.quiver.Quiver;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.relauncher.Side;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

/**
 * Interface fields are implicitly public static final, so each slot is created once, when Vars is
 * initialized, in textual order. A slot whose gate calls another slot's isValue must stay below
 * that slot, because a forward reference by simple name in an interface field initializer does not
 * compile.
 */
public interface Vars
{
    /**
     * Later gates test TENTACLES.isValue(null).negate(), which passes only while this slot holds a
     * non-null list. Those gates are TENTACLE_LIFT, GRAB_ID, GRAB_DISTANCE, TENTACLES_RETRACTING
     * and TENTACLE_EXTEND_TIMER, so this declaration must stay above all of them.
     */
    SHData<List<Integer>> TENTACLES = new SHDataTentacles(null).pred2(Modifier.TENTACLES).save(2).reset(7);
    SHData<Short> SHIELD_COOLDOWN = new SHData<>((short) 0).save(2).reset(1);
    SHData<Byte> SPEED = new SHData<>((byte) 4).saveAll().reset(1);
    SHData<Byte> SPEED_EXPERIENCE_LEVEL = new SHData<>((byte) 0).saveAll();
    SHData<Integer> SPEED_EXPERIENCE_TOTAL = new SHData<>(0).saveAll();
    SHData<Float> SPEED_EXPERIENCE_BAR = new SHData<>(0F).saveAll();
    SHData<Integer> SPEED_LEVEL_UP_COOLDOWN = new SHData<>(0).save(2);
    SHData<Boolean> TREADMILL_DECREASING = new SHData<>(true).save(2);
    /**
     * Unlike the toggles below it, this one is gated through pred with a single-entity method
     * reference, not through pred2 with a Modifier. Modifier.SUPER_SPEED is passed only to the
     * SHDataSoundBool constructor.
     */
    SHData<Boolean> SPEEDING = new SHDataSoundBool(false, Modifier.SUPER_SPEED).pred(SpeedsterHelper::hasSuperSpeed).saveAll().reset(5);
    /**
     * Combining with and means both the modifier and Entity::func_70089_S must hold. The same
     * pairing gates INTANGIBLE, INVISIBLE, SHADOWFORM, LIGHTSOUT, SONIC_WAVES, HEAT_VISION,
     * ENERGY_PROJECTION and GRAVITY_MANIP.
     */
    SHData<Boolean> SLOW_MOTION = new SHDataSoundBool(false, Modifier.SLOW_MOTION).pred2(Modifier.SLOW_MOTION.and(Entity::func_70089_S)).saveAll().reset(7);
    SHData<Boolean> INTANGIBLE = new SHDataIntangible(false).pred2(Modifier.INTANGIBILITY.and(Entity::func_70089_S)).saveAll().reset(7);
    SHData<Boolean> INVISIBLE = new SHDataInvisible(false).pred2(Modifier.INVISIBILITY.and(Entity::func_70089_S)).saveAll().reset(7);
    /**
     * Passes only when the HOVER modifier holds, SHPredicates.IS_FLYING is false and the entity's
     * field_70122_E is false. If any of the three fails, the gate fails.
     */
    SHData<Boolean> HOVERING = new SHDataSoundBool(false, Modifier.HOVER).pred2(Modifier.HOVER.and(SHPredicates.IS_FLYING.negate().and(t -> !t.field_70122_E))).saveAll().reset(7);
    /**
     * SHIELD, BLADE and PUNCHMODE each add SHPredicates.EMPTY_HAND to their modifier, so holding
     * an item fails the gate even when the modifier is present.
     */
    SHData<Boolean> SHIELD = new SHDataSoundBool(false, Modifier.SHIELD).pred2(Modifier.SHIELD.and(SHPredicates.EMPTY_HAND)).saveAll().reset(7);
    SHData<Boolean> BLADE = new SHDataSoundBool(false, Modifier.BLADE).pred2(Modifier.BLADE.and(SHPredicates.EMPTY_HAND)).saveAll().reset(7);
    SHData<Boolean> PUNCHMODE = new SHDataSoundBool(false, Modifier.CHARGED_PUNCH).pred2(Modifier.CHARGED_PUNCH.and(SHPredicates.EMPTY_HAND)).saveAll().reset(7);
    SHData<Boolean> SHADOWFORM = new SHDataShadowform(false).pred2(Modifier.SHADOWFORM.and(Entity::func_70089_S)).saveAll().reset(7);
    SHData<Boolean> MASK_OPEN = new SHData<>(false).pred2(SHHelper::hasMaskToggle).saveAll().reset(7);
    SHData<Boolean> SUIT_OPEN = new SHData<>(false).pred2(Modifier.SENTRY_MODE).saveAll().reset(7);
    SHData<Boolean> GLIDING = new SHDataSoundBool(false, Modifier.GLIDING).pred2(Modifier.GLIDING).saveAll().reset(7);
    /**
     * Requires both SHPredicates.TENTACLES_CLIMBING and a non-null TENTACLES value; with a null
     * TENTACLES the gate fails whatever the climbing predicate says.
     */
    SHData<Boolean> TENTACLE_LIFT = new SHData<>(false).pred2(SHPredicates.TENTACLES_CLIMBING.and(TENTACLES.isValue(null).negate())).save(2).reset(7);
    SHData<Boolean> WEB_SWINGING = new SHDataSoundBool(false, Modifier.WEB_SWINGING).pred2(Modifier.WEB_SWINGING).saveAll().reset(7);

    /**
     * Gated only on Entity::func_70089_S through pred, with no modifier. SHDataAiming takes a
     * SoundTrigger rather than a Modifier.
     */
    SHData<Boolean> AIMING = new SHDataAiming(false, SoundTrigger.AIMING).pred(Entity::func_70089_S).save(2).reset(7);
    SHData<Boolean> HORIZONTAL_BOW = new SHDataSoundBool(false, Modifier.ARCHERY).pred2(Modifier.ARCHERY).save(2).reset(7);
    /**
     * The literal is cast to short so it boxes to Short, matching SHIELD_COOLDOWN's type
     * parameter. For example, with SHIELD true and a cooldown of 5 the gate fails; once the
     * cooldown reads 0 it passes.
     */
    SHData<Boolean> SHIELD_BLOCKING = new SHDataSoundBool(false, SoundTrigger.BLOCK, Modifier.SHIELD).pred(SHIELD.isValue(true).and(SHIELD_COOLDOWN.isValue((short) 0))).save(2).reset(7);
    SHData<Boolean> LIGHTSOUT = new SHDataLightsOut(false).pred2(Modifier.SHADOWDOME.and(Entity::func_70089_S)).save(2).reset(7);
    /**
     * This constructor takes a two-slot trigger array with null in the second slot. BEAM_CHARGING
     * passes a single SoundTrigger instead. ENERGY_CHARGING, PUNCH_CHARGED and
     * TENTACLES_RETRACTING use the same array form.
     */
    SHData<Boolean> CRYO_CHARGING = new SHDataSoundBool(false, new SoundTrigger[] {SoundTrigger.CHARGE, null}, Modifier.CRYO_CHARGE).pred2(Modifier.CRYO_CHARGE).save(2).reset(7);
    SHData<Boolean> BEAM_CHARGING = new SHDataSoundBool(false, SoundTrigger.BEAM_CHARGE, Modifier.CHARGED_BEAM).pred2(Modifier.CHARGED_BEAM).save(2).reset(7);
    SHData<Boolean> ENERGY_CHARGING = new SHDataSoundBool(false, new SoundTrigger[] {SoundTrigger.CHARGE, null}, Modifier.ENERGY_MANIPULATION).pred2(Modifier.ENERGY_MANIPULATION).save(2).reset(7);
    /**
     * The gate passes for either alternative: the PROPELLED_FLIGHT modifier, or
     * SHPredicates.GLIDING_FLIGHT2 alone.
     */
    SHData<Boolean> JETPACKING = new SHData<>(false).pred2(Modifier.PROPELLED_FLIGHT.or(SHPredicates.GLIDING_FLIGHT2)).save(2).reset(7);
    /**
     * Unlike JETPACKING, this slot needs GLIDING_FLIGHT2 and a GLIDING value of true together, so
     * GLIDING must be declared above it.
     */
    SHData<Boolean> GLIDE_FLYING = new SHData<>(false).pred2(SHPredicates.GLIDING_FLIGHT2.and(GLIDING.isValue(true))).save(2).reset(7);
    SHData<Boolean> TELEKINESIS = new SHData<>(false).pred2(Modifier.TELEKINESIS).save(2).reset(7);
    SHData<Boolean> SONIC_WAVES = new SHDataSoundBool(false, SoundTrigger.SHOOTS, Modifier.SONIC_WAVES).pred2(Modifier.SONIC_WAVES.and(Entity::func_70089_S)).save(2).reset(7);
    SHData<Boolean> HEAT_VISION = new SHDataSoundBool(false, SoundTrigger.SHOOTS, Modifier.HEAT_VISION).pred2(Modifier.HEAT_VISION.and(Entity::func_70089_S)).save(2).reset(7);
    SHData<Boolean> ENERGY_PROJECTION = new SHDataSoundBool(false, SoundTrigger.SHOOTS, Modifier.ENERGY_PROJECTION).pred2(Modifier.ENERGY_PROJECTION.and(Entity::func_70089_S)).save(2).reset(7);
    SHData<Boolean> GRAVITY_MANIP = new SHDataSoundBool(false, Modifier.GRAVITY_MANIPULATION).pred2(Modifier.GRAVITY_MANIPULATION.and(Entity::func_70089_S)).save(2).reset(7);
    /**
     * DISGUISE, SHAPE_SHIFTING_FROM and SHAPE_SHIFTING_TO use the no-argument constructor. All
     * five shape-shifting slots share the SHAPE_SHIFTING modifier gate, but only DISGUISE uses
     * saveAll.
     */
    SHData<String> DISGUISE = new SHData<>().pred2(Modifier.SHAPE_SHIFTING).saveAll().reset(7);
    SHData<Float> SHAPE_SHIFT_TIMER = new SHData<>(0F).pred2(Modifier.SHAPE_SHIFTING).save(2).reset(7);
    SHData<Boolean> SHAPE_SHIFTING = new SHData<>(false).pred2(Modifier.SHAPE_SHIFTING).save(2).reset(7);
    SHData<String> SHAPE_SHIFTING_FROM = new SHData<String>().pred2(Modifier.SHAPE_SHIFTING).save(2).reset(7);
    SHData<String> SHAPE_SHIFTING_TO = new SHData<String>().pred2(Modifier.SHAPE_SHIFTING).save(2).reset(7);

    SHData<Byte> SELECTED_ARROW = new SHData<>((byte) 0).saveAll();
    SHData<Byte> TONFA_STATE = new SHData<>((byte) 0).save(2);
    SHData<Boolean> PENETRATE_MARTIAN_INVIS = new SHData<>(false).saveAll();
    /**
     * Uses the no-argument form of revokePerms, not the Side.CLIENT form, and has no save or reset
     * call. ABILITY_COOLDOWNS is configured the same way.
     */
    SHData<Boolean> SUPERHERO_LANDING = new SHData<>(false).revokePerms();
    SHData<Boolean> SPODERMEN = new SHData<>(false).revokePerms(Side.CLIENT).saveAll();
    SHData<Boolean> IS_SWING_IN_PROGRESS = new SHData<>(false).save(2);
    SHData<Byte> SWING_PROGRESS_INT = new SHData<>((byte) 0).save(2);
    /**
     * The cast fixes which constructor receives the constructor reference, so it is taken as an
     * IDataFactory, not as a value.
     */
    SHData<DimensionalCoords> QR_ORIGIN = new SHData<>((SHData.IDataFactory<DimensionalCoords>) DimensionalCoords::new).saveAll();
    SHData<Float> QR_TIMER = new SHData<>(0F).saveAll().reset(1);
    /**
     * SHDataTicksSince takes no initial value. TIME_SINCE_DAMAGED, TICKS_SINCE_GLIDING and
     * TICKS_SINCE_SHIELD_DAMAGED share this class.
     */
    SHData<Short> TIME_SINCE_DAMAGED = new SHDataTicksSince().save(2).reset(3);
    /**
     * The gate passes only while GLIDING equals false.
     */
    SHData<Short> TICKS_SINCE_GLIDING = new SHDataTicksSince().pred(GLIDING.isValue(false)).save(2).reset(5);
    /**
     * This slot and TICKS_SINCE_WEBSHOOT start at Short.MAX_VALUE, the largest value a Short
     * holds, rather than zero, and use plain SHData rather than SHDataTicksSince.
     */
    SHData<Short> TICKS_SINCE_SWINGING = new SHData<Short>(Short.MAX_VALUE).pred2(SHPredicates.WEB_SWINGING_ANY).save(2).reset(5);
    SHData<Short> TICKS_SINCE_WEBSHOOT = new SHData<Short>(Short.MAX_VALUE).save(2).reset(3);
    SHData<Short> TICKS_SINCE_SHIELD_DAMAGED = new SHDataTicksSince().save(2).reset(3);
    SHData<Float> CRYO_CHARGE = new SHData<>(0F).pred2(Modifier.CRYO_CHARGE).saveAll().reset(7).revokePerms(Side.CLIENT);
    SHData<Byte> UTILITY_BELT_TYPE = new SHData<>((byte) -1).pred2(Modifier.EQUIPMENT).saveAll().reset(7);
    SHData<Byte> PREV_UTILITY_BELT_TYPE = new SHData<>((byte) -1).pred2(Modifier.EQUIPMENT).save(2).reset(7);
    /**
     * The gate is the complement of TICKS_SINCE_GLIDING's: one tests GLIDING against true and the
     * other against false. A single value cannot equal both, so the two gates never pass together.
     */
    SHData<Integer> TICKS_GLIDING = new SHData<>(0).pred(GLIDING.isValue(true)).saveAll().reset(7);
    SHData<Byte> TELEPORT_DELAY = new SHData<>((byte) 0).pred2(Modifier.TELEPORTATION).revokePerms(Side.CLIENT).save(2).reset(7);
    SHData<DimensionalCoords> TELEPORT_DEST = new SHData<DimensionalCoords>().pred2(Modifier.TELEPORTATION).revokePerms(Side.CLIENT).reset(7);
    SHData<Float> SPELL_FRACTION = new SHData<>(0F).pred2(Modifier.SPELLCASTING).save(2).reset(7);
    SHData<Boolean> PUNCH_CHARGED = new SHDataSoundBool(false, new SoundTrigger[] {SoundTrigger.CHARGED, null}, Modifier.CHARGED_PUNCH).pred(PUNCHMODE.isValue(true)).saveAll().reset(7);
    SHData<Byte> SIZE_STATE = new SHDataSizeState((byte) 0).pred2(Modifier.SIZE_MANIPULATION).save(2).reset(7);
    /**
     * Built from a factory rather than a shared initial value; PLAYER_ANIMATION follows the same
     * pattern with AnimationState.factory().
     */
    SHData<CooldownContainer> ABILITY_COOLDOWNS = new SHData<>(CooldownContainer.factory()).revokePerms();
    SHData<Byte> MASK_OPEN_TIMER = new SHData<>((byte) 0).saveAll().reset(3);
    SHData<Byte> SUIT_OPEN_TIMER = new SHData<>((byte) 0).saveAll().reset(3);
    SHData<Short> METAL_HEAT_COOLDOWN = new SHData<>((short) 0).saveAll().reset(1);
    /**
     * The chained calls group left to right, as (TELEKINESIS modifier and TELEKINESIS true) or
     * (TENTACLES modifier and non-null TENTACLES). For example, an entity with the TELEKINESIS
     * modifier but TELEKINESIS false still passes if it has the TENTACLES modifier and a non-null
     * list.
     */
    SHData<Integer> GRAB_ID = new SHDataGrabId(-1, SoundTrigger.GRABS, Modifier.TELEKINESIS).pred2(Modifier.TELEKINESIS.and(TELEKINESIS.isValue(true)).or(Modifier.TENTACLES.and(TENTACLES.isValue(null).negate()))).save(2).reset(7);
    SHData<Integer> GRABBED_BY = new SHData<>(-1).save(2).reset(7);
    /**
     * This repeats GRAB_ID's gate word for word. Changing one without the other lets the id and
     * the distance be gated differently.
     */
    SHData<Float> GRAB_DISTANCE = new SHData<>(0F).pred2(Modifier.TELEKINESIS.and(TELEKINESIS.isValue(true)).or(Modifier.TENTACLES.and(TENTACLES.isValue(null).negate()))).save(2).reset(7);
    SHData<Integer> LIGHTSOUT_ID = new SHDataLightsOutId(-1).pred2(Modifier.SHADOWDOME).save(2).reset(7);
    SHData<Boolean> TENTACLES_RETRACTING = new SHDataSoundBool(false, new SoundTrigger[] {SoundTrigger.DISABLE, null}, Modifier.TENTACLES).pred2(Modifier.TENTACLES.and(TENTACLES.isValue(null).negate())).save(2).reset(7);
    SHData<Integer> WEB_ROPE_ID = new SHDataWebRope(-1).pred2(SHPredicates.WEB_SWINGING_ANY).save(2).reset(7);
    SHData<AnimationState> PLAYER_ANIMATION = new SHData<>(AnimationState.factory()).saveAll().reset(3);
    /**
     * Gated on GRAVITY_MANIP being true, which in turn needs the GRAVITY_MANIPULATION modifier and
     * Entity::func_70089_S.
     */
    SHData<Float> GRAVITY_AMOUNT = new SHData<>(0F).pred(GRAVITY_MANIP.isValue(true)).save(2).reset(7);
    SHData<Float> SHIELD_DAMAGE = new SHData<>(0F).save(2).reset(1);
    SHData<WallCrawling> WALL_CRAWLING = new SHDataWallCrawling().pred2(Modifier.WALL_CRAWLING).saveAll().reset(7);
    SHData<Quiver> EQUIPPED_QUIVER = new SHData<Quiver>().save(2);
    SHData<Byte> EQUIPPED_QUIVER_SLOT = new SHData<>((byte) -1).save(2);
    SHData<Byte> EQUIPPED_TACHYON_DEVICE_SLOT = new SHData<>((byte) -1).save(2);
    SHData<Boolean> TACHYON_DEVICE_ON = new SHData<>(false).save(2);
    SHData<ItemStack> CURRENT_ARROW = new SHData<ItemStack>().save(2);
    SHData<Byte> FLIGHT_ANIMATION = new SHData<>((byte) 0).pred2(Modifier.PROPELLED_FLIGHT).save(2).reset(7);
    SHData<Boolean> PREV_ON_GROUND = new SHData<>(false).save(2);

    /**
     * The SHDataInterp slots start here; this is the only one typed Double, and the rest are
     * Float.
     */
    SHDataInterp<Double> HEAT_VISION_LENGTH = new SHDataInterp<>(0D).save(2).reset(7);
    SHDataInterp<Float> AIMED_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> AIMING_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> BEAM_CHARGE = new SHDataInterp<>(0F).pred2(Modifier.CHARGED_BEAM).save(2).reset(7);
    /**
     * BEAM_CHARGE.isValue(1F) is an exact value test. A charge of 0.99F fails it, so shooting
     * passes only once the charge reads exactly 1F while BEAM_CHARGING is true and the
     * CHARGED_BEAM modifier holds.
     */
    SHDataInterp<Float> BEAM_SHOOTING = new SHDataSoundFloat(0F, SoundTrigger.SHOOT, Modifier.CHARGED_BEAM).pred2(Modifier.CHARGED_BEAM.and(BEAM_CHARGING.isValue(true).and(BEAM_CHARGE.isValue(1F)))).save(2).reset(7);
    SHDataInterp<Float> BEAM_SHOOTING_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> BLADE_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> ENERGY_CHARGE = new SHDataInterp<>(0F).pred2(Modifier.ENERGY_MANIPULATION).save(2).reset(7).revokePerms(Side.CLIENT);
    SHDataInterp<Float> ENERGY_PROJECTION_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> GLIDE_FLYING_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> GUN_SHOOTING_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    /**
     * The lambda compares the hero with Heroes.senor_cactus using ==, a reference comparison, so
     * only that instance passes.
     */
    SHDataInterp<Float> HAT_TIP = new SHDataInterp<>(0F).pred2((e, h) -> h == Heroes.senor_cactus).save(2).reset(7).revokePerms(Side.CLIENT);
    SHDataInterp<Float> HEAT_VISION_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> HORIZONTAL_BOW_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> INTANGIBILITY_TIMER = new SHDataInterp<>(0F).pred2(Modifier.INTANGIBILITY).save(2).reset(7);
    SHDataInterp<Float> INVISIBILITY_TIMER = new SHDataInterp<>(0F).pred2(Modifier.INVISIBILITY).save(2).reset(7);
    /**
     * Receives both PROPELLED_FLIGHT and GLIDING as modifiers, which matches the two alternatives
     * of JETPACKING's gate, and has no pred call of its own.
     */
    SHDataInterp<Float> JETPACKING_TIMER = new SHDataSoundFloatToggle(0F, SoundTrigger.BOOSTS, Modifier.PROPELLED_FLIGHT, Modifier.GLIDING).save(2).reset(3);
    SHDataInterp<Float> LIGHTSOUT_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> MASK_OPEN_TIMER2 = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> METAL_HEAT = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> PUNCHMODE_TIMER = new SHDataInterp<>(0F).pred2(Modifier.CHARGED_PUNCH).save(2).reset(7);
    SHDataInterp<Float> PUNCH_CHARGE = new SHDataSoundFloat(0F, SoundTrigger.CHARGE, Modifier.CHARGED_PUNCH).pred2(Modifier.CHARGED_PUNCH).save(2).reset(7);
    SHDataInterp<Float> RECOIL = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> RELOAD_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    /**
     * Starts at 1F, unlike the other interpolated slots, which start at 0F.
     */
    SHDataInterp<Float> SCALE = new SHDataInterp<>(1F).save(2).reset(3).revokePerms(Side.CLIENT);
    SHDataInterp<Float> SCOPE_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> SHADOWFORM_TIMER = new SHDataInterp<>(0F).pred2(Modifier.SHADOWFORM).save(2).reset(7);
    SHDataInterp<Float> SHIELD_BLOCKING_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    SHDataInterp<Float> SHIELD_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
    /**
     * Has reset but no save call, unlike SPELL_FRACTION, which shares the SPELLCASTING gate.
     */
    SHDataInterp<Float> SPELLCAST_TIMER = new SHDataInterp<>(0F).pred2(Modifier.SPELLCASTING).reset(7);
    SHDataInterp<Float> SWING_PROGRESS = new SHDataInterp<>(0F).save(2);
    SHDataInterp<Float> TACHYON_CHARGE = new SHDataInterp<>(0F).save(2);
    SHDataInterp<Float> TELEPORT_TIMER = new SHDataInterp<>(0F).pred2(Modifier.TELEPORTATION).save(2).reset(7);
    /**
     * Same non-null TENTACLES gate as TENTACLES_RETRACTING, so both fail together when the list is
     * null.
     */
    SHDataInterp<Float> TENTACLE_EXTEND_TIMER = new SHDataTentacleExtend(0F).pred2(Modifier.TENTACLES.and(TENTACLES.isValue(null).negate())).save(2).reset(7);
    SHDataInterp<Float> TREADMILL_LIMB_FACTOR = new SHDataInterp<>(0F).save(2);
    SHDataInterp<Float> TREADMILL_LIMB_PROGRESS = new SHDataInterp<>(0F).save(2);
    SHDataInterp<Float> VEL9_CONVERT = new SHDataInterp<>(0F).save(2);
    /**
     * The left and right web-aim timers have reset but no save call, unlike WEB_RAPPEL_TIMER and
     * WEB_SWINGING_TIMER below them.
     */
    SHDataInterp<Float> WEB_AIM_LEFT_TIMER = new SHDataInterp<>(0F).reset(3);
    SHDataInterp<Float> WEB_AIM_RIGHT_TIMER = new SHDataInterp<>(0F).reset(3);
    SHDataInterp<Float> WEB_RAPPEL_TIMER = new SHDataInterp<>(0F).pred2(Modifier.WEB_SWINGING).save(2).reset(7);
    SHDataInterp<Float> WEB_SWINGING_TIMER = new SHDataWebSwingTimer(0F).pred2(Modifier.WEB_SWINGING).save(2).reset(7);
    SHDataInterp<Float> WING_ANIMATION_TIMER = new SHDataInterp<>(0F).save(2).reset(3);
}
