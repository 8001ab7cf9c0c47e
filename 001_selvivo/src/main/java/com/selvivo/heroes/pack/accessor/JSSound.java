/*
 * Wraps a moving sound event so that a script can read its elapsed ticks, volume, pitch and fade
 * progress, and can set its volume and pitch. Every call goes straight to the event. Reads show
 * its current state, and the setters call the event's own set methods.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.client.json.sound.MovingSoundEvent;

@Accessor
public class JSSound
{
    private final MovingSoundEvent sound;
    
    private JSSound(MovingSoundEvent sound)
    {
        this.sound = sound;
    }
    
    public static JSSound wrap(MovingSoundEvent sound)
    {
        return new JSSound(sound);
    }
    
    @Accessor.MethodDesc("Gets the amount of time this sound has been playing for, in ticks.")
    public int ticksPlaying()
    {
        // Reads the event's ticks field directly rather than through a method.
        return sound.ticks;
    }
    
    @Accessor.MethodDesc("Gets the volume of this sound event represented as a decimal from 0.0-1.0, where 1.0 is full volume and 0.0 is silent.")
    public double volume()
    {
        return sound.func_147653_e();
    }
    
    @Accessor.MethodDesc("Gets the pitch of this sound event represented as a decimal from 0.5-1.5, where 0.5 is 50% lower than standard pitch and 1.5 is 50% higher.")
    public double pitch()
    {
        return sound.func_147655_f();
    }
    
    /**
     * Unlike the getters above, this has no MethodDesc annotation.
     */
    public double fadeProgress()
    {
        return sound.getFadeProgress();
    }
    
    /**
     * The setters take float, while the matching getters return double.
     */
    @Accessor.ParamNames("volume")
    public void setVolume(float volume)
    {
        sound.setVolume(volume);
    }
    
    @Accessor.ParamNames("pitch")
    public void setPitch(float pitch)
    {
        sound.setPitch(pitch);
    }
}
