package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.json.sound.SoundTrigger;

/**
 * Aiming: plays the first trigger for the hero when aiming starts, the second when it stops.
 */
public class SHDataAiming extends SHDataSoundBool
{
    /**
     * The triggers are passed on in the order given, start first and stop second.
     */
    public SHDataAiming(Boolean defaultValue, SoundTrigger[] triggers)
    {
        super(defaultValue, triggers);
    }
}
