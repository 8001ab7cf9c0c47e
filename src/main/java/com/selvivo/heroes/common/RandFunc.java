package com.selvivo.heroes.common;

import java.util.Random;

/**
 * A repeatable run of random numbers: after set, the same seed gives the same numbers, so what is
 * drawn from them holds its shape from frame to frame and changes only when the seed does.
 */
public class RandFunc
{
    private final Random random = new Random();

    /**
     * Starts the run over for the tick count; with a change rate, the run changes that many times
     * a tick, so 0.5 keeps each run for two ticks.
     */
    public RandFunc set(int ticks, double changeRate)
    {
        // The seed is the floor of ticks times rate, so at 0.5 ticks 6 and 7 both seed 3; a rate
        // of 0 always seeds 0.
        random.setSeed((long) Math.floor(ticks * changeRate));
        return this;
    }

    /**
     * The next number of the run, from 0 up to 1.
     */
    public float next()
    {
        // From 0 inclusive up to 1 exclusive.
        return random.nextFloat();
    }
}
