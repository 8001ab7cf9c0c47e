/*
 * Plays a JsonSound that follows an entity on the client, updated once per tick by func_73660_a.
 * Each tick it decides whether to keep playing, counts any fade-out down, and recomputes volume
 * and pitch unless an override function drives them through setVolume and setPitch. It then moves
 * the sound to the entity, or for beams to the beam point nearest the local player. The id passed
 * to setUUID is what the per-tick range update addresses.
 */
package com.selvivo.heroes.client.pack.json.sound;

import com.selvivo.heroes.client.sound.IDistantSound;
import com.selvivo.heroes.client.sound.ISoundManagerSH;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.event.TickrateHandler;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

@SideOnly(Side.CLIENT)
public class MovingSoundEvent extends MovingSound implements IDistantSound
{
    public final Entity theEntity;
    public final JsonSound event;
    public final float soundRange;
    public final boolean isBeam;

    public int ticks;
    public int fade;

    private float volumeF = 1.0F;
    private float pitchF = 1.0F;

    private String soundUUID;

    public MovingSoundEvent(Entity entity, JsonSound sound, float range, boolean beamsFromEyes)
    {
        super(new ResourceLocation(sound.sound));
        theEntity = entity;
        event = sound;
        field_147659_g = sound.loop;

        field_147662_b = 1.0F;
        field_147663_c = -1.0F;

        soundRange = range;
        isBeam = beamsFromEyes;

        // An infinite range turns attenuation off and also skips the scale-based range update in
        // the tick.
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
        // During fade-out, fade counts down from fadeOut, so the ratio falls toward 0; before
        // ticks reaches fadeIn it rises toward 1, and afterwards it is 1. Neither branch divides
        // by zero: fade is only set from a non-zero fadeOut, and ticks < fadeIn fails when fadeIn
        // is 0.
        return fade > 0 ? (fade + 1 - ClientRenderHandler.renderTick) / event.fadeOut.intValue() : ticks < event.fadeIn.intValue() ? (ticks - 1 + ClientRenderHandler.renderTick) / event.fadeIn.intValue() : 1;
    }

    public void setUUID(String uuid)
    {
        soundUUID = uuid;
    }

    @Override
    public void func_73660_a()
    {
        if (!field_147668_j && !theEntity.field_70128_L && !HeroPackLoader.isReloading())
        {
            ticks++;

            // shouldContinue is not consulted on the first tick. Once a fade has begun, fade != 0
            // keeps the flag false, so a fade cannot be cancelled.
            boolean flag = (event.override == null || event.override.continuePlaying(theEntity, this)) && fade == 0 && (ticks <= 1 || event.condition.shouldContinue(theEntity));

            if (!flag)
            {
                if (event.fadeOut.intValue() == 0)
                {
                    field_147668_j = true;
                    return;
                }
                else if (fade == 0)
                {
                    // With fadeOut 3, fade is set to 3 and decremented to 2 at once, becomes 1 on
                    // the next tick, and the sound stops on the third tick, when it reaches 0.
                    fade = event.fadeOut;
                }
            }

            if (fade > 0 && --fade == 0)
            {
                field_147668_j = true;
                return;
            }

            if (event.override == null)
            {
                volumeF = event.volume.get(theEntity, null, 1.0F);

                // Looping sounds resample pitch every tick. Others sample it only on the first
                // tick, while the pitch field still holds its starting -1.
                if (field_147659_g || field_147663_c < 0.0F)
                {
                    pitchF = event.pitch.get(theEntity, null, 1.0F);
                }
            }

            field_147662_b = volumeF * getFadeProgress();
            // Pitch follows the client tick rate relative to 20, so a tick rate of 40 doubles it.
            field_147663_c = pitchF * TickrateHandler.clientTickrate / 20.0F;

            if (theEntity != Minecraft.func_71410_x().field_71439_g)
            {
                if (event.scale && !Float.isInfinite(soundRange))
                {
                    float scale = Vars.SCALE.get(theEntity);
                    // Range grows linearly with scale at or above 1, but by scale^(2/3) below it:
                    // scale 0.125 gives 0.25 times soundRange, and scale 2 gives twice it.
                    ISoundManagerSH.get().getSoundSystemSH().setDistOrRoll(soundUUID, (scale < 1.0F ? (float) Math.pow(scale, 2.0 / 3.0) : scale) * soundRange);
                }

                if (isBeam)
                {
                    Vec3 look = theEntity.func_70040_Z();

                    if (look != null)
                    {
                        // The sound sits at the point on the eye-to-beam-end segment nearest the
                        // local player, and the return keeps the entity position below from
                        // overwriting it.
                        Vec3 src = Vectors.getPosition(theEntity, 1.0F);
                        Vec3 dst = Vectors.add(src, Vectors.multiply(look, Vars.HEAT_VISION_LENGTH.get(theEntity)));
                        Vec3 v = Vectors.nearestPointOnLine(src, dst, Minecraft.func_71410_x().field_71439_g.func_70666_h(1.0F));

                        field_147660_d = (float) v.field_72450_a;
                        field_147661_e = (float) v.field_72448_b;
                        field_147658_f = (float) v.field_72449_c;
                        return;
                    }
                }
            }

            field_147660_d = (float) theEntity.field_70165_t;
            field_147661_e = (float) theEntity.field_70163_u;
            field_147658_f = (float) theEntity.field_70161_v;
        }
        else
        {
            field_147668_j = true;
        }
    }
}
