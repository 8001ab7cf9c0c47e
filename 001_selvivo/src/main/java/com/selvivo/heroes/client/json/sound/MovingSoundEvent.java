/*
 * Plays a JsonSound that follows an entity, driven each tick by the event's condition, volume and
 * pitch data or by its override function. Each update first stops the sound on the entity and
 * reload checks. It then counts ticks and starts a fade-out countdown once playback should end.
 * Finally it copies the entity position and scales volume by fade progress and pitch by the client
 * tick rate.
 */
package com.selvivo.heroes.client.json.sound;

import com.selvivo.heroes.client.sound.IDistantSound;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.event.TickrateHandler;
import com.selvivo.heroes.pack.HeroPackLoader;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

@SideOnly(Side.CLIENT)
public class MovingSoundEvent extends MovingSound implements IDistantSound
{
    public final Entity theEntity;
    public final JsonSound event;

    public final float soundRange;

    public int ticks;
    public int fade;

    private float volumeF = 1;
    private float pitchF = 1;

    public MovingSoundEvent(Entity entity, JsonSound sound, float range)
    {
        super(new ResourceLocation(sound.sound));

        theEntity = entity;
        event = sound;
        field_147659_g = sound.loop;
        field_147662_b = 1;
        // The -1 start makes the first update read the pitch even for a sound that does not loop.
        field_147663_c = -1;

        soundRange = range;

        if (Float.isInfinite(range))
        {
            field_147666_i = ISound.AttenuationType.NONE;
        }
    }

    @Override
    public float getSoundRange()
    {
        return soundRange;
    }

    public void setVolume(float volume)
    {
        volumeF = volume;
    }

    public void setPitch(float pitch)
    {
        pitchF = pitch;
    }

    public float getFadeProgress()
    {
        // During fade-out this uses the remaining fade ticks over fadeOut, during fade-in the
        // elapsed ticks over fadeIn, and otherwise 1. Neither division runs on zero: fade is only
        // set from a non-zero fadeOut, and ticks is at least 1 when fadeIn is 0.
        return fade > 0 ? (fade + 1 - ClientRenderHandler.renderTick) / event.fadeOut
                : ticks < event.fadeIn ? (ticks - 1 + ClientRenderHandler.renderTick) / event.fadeIn : 1;
    }

    @Override
    public void func_73660_a()
    {
        if (field_147668_j || theEntity.field_70128_L || HeroPackLoader.isReloading())
        {
            field_147668_j = true;
            return;
        }

        ticks++;

        // Once fading starts, fade != 0 keeps keepPlaying false, so the condition is not checked
        // again and the fade runs to the end.
        boolean keepPlaying = (event.override == null || event.override.continuePlaying(theEntity, this)) && fade == 0 && event.condition.get(theEntity, null, true);

        if (!keepPlaying)
        {
            if (event.fadeOut == 0)
            {
                field_147668_j = true;
                return;
            }

            // Example with fadeOut 3: fade becomes 3 and drops to 2 in this update, then to 1, and
            // the third update after playback should end sets field_147668_j and returns.
            if (fade == 0)
            {
                fade = event.fadeOut;
            }
        }

        if (fade > 0 && --fade == 0)
        {
            field_147668_j = true;
            return;
        }

        field_147660_d = (float)theEntity.field_70165_t;
        field_147661_e = (float)theEntity.field_70163_u;
        field_147658_f = (float)theEntity.field_70161_v;

        // With an override, volumeF and pitchF keep the values setVolume and setPitch last stored,
        // starting at 1.
        if (event.override == null)
        {
            volumeF = event.volume.get(theEntity, null, 1);

            if (field_147659_g || field_147663_c < 0)
            {
                pitchF = event.pitch.get(theEntity, null, 1);
            }
        }

        field_147662_b = volumeF * getFadeProgress();
        // At a client tick rate of 40 this doubles the pitch; at 20 it leaves it unchanged.
        field_147663_c = pitchF * TickrateHandler.clientTickrate / 20;
    }
}
