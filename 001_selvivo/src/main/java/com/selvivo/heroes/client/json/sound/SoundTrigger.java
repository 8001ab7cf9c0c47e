/*
 * Lists the events that can start sounds, plus fixed pairs of triggers that group a starting
 * trigger with its matching stopping one.
 */
package com.selvivo.heroes.client.json.sound;

public enum SoundTrigger
{
    SHOOT, SHOOT_STOP, BOOST, BOOST_STOP, ENABLE, DISABLE, GROW, SHRINK, GROW_STOP, SHRINK_STOP, CHARGE, CHARGED, TIMEOUT, THROW, TELEPORT, RECRUIT, HEAL, LEAP, APPLY, INFLICT, DEFLECT, DISARM, CATCH, GRAB, RELEASE, CAST, CAST_FAIL, USE, SWITCH, BLOCK_START, BLOCK_STOP, TAKEOFF, FORM, DISSOLVE, SWING, IMPACT, WAVE, MOUNT, DISMOUNT, ANCHOR, UNANCHOR, JAB_START, JAB_IMPACT, GRAB_START, GRAB_IMPACT, STRIKE_START, STRIKE_CHARGED, STRIKE_IMPACT, MASK_OPEN, MASK_CLOSE, AIM_START, AIM_STOP, STEP, LAND, JUMP, PUNCH, HURT, WEAPON_EQUIP, WEAPON_UNEQUIP;

    /**
     * In every pair the opening trigger comes first and the closing one second. BEAM_CHARGE pairs
     * CHARGE with SHOOT_STOP, not with a stop trigger of its own.
     */
    public static final SoundTrigger[] TOGGLE = new SoundTrigger[] { ENABLE, DISABLE };
    public static final SoundTrigger[] AIMING = new SoundTrigger[] { AIM_START, AIM_STOP };
    public static final SoundTrigger[] SHOOTS = new SoundTrigger[] { SHOOT, SHOOT_STOP };
    public static final SoundTrigger[] BOOSTS = new SoundTrigger[] { BOOST, BOOST_STOP };
    public static final SoundTrigger[] BLOCK = new SoundTrigger[] { BLOCK_START, BLOCK_STOP };
    public static final SoundTrigger[] BEAM_CHARGE = new SoundTrigger[] { CHARGE, SHOOT_STOP };
    public static final SoundTrigger[] GRABS = new SoundTrigger[] { GRAB, RELEASE };
}
