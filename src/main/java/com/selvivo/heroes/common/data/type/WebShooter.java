package com.selvivo.heroes.common.data.type;

/**
 * The web shooters of the two wrists, whose ticks since they last shot share one short: the left
 * in the high byte, the right in the low byte, each from 0 to 255.
 */
public enum WebShooter
{
    LEFT(8),
    RIGHT(0);

    private final int shift;

    WebShooter(int shift)
    {
        this.shift = shift;
    }

    public int get(short value)
    {
        // For 0x0A05, LEFT gives 10 and RIGHT gives 5. The mask also drops the sign bits that a
        // negative short brings.
        return value >> shift & 0xFF;
    }

    public static short bake(int left, int right)
    {
        return (short) ((left & 0xFF) << 8 | right & 0xFF);
    }
}
