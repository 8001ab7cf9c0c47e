package com.selvivo.heroes.client.sound;

/**
 * A sound that is heard over a range of its own, in blocks, instead of the game's 16.
 */
public interface IDistantSound
{
    /**
     * Nothing here bounds the value; each implementation picks its own.
     */
    float getSoundRange();
}
