package com.selvivo.heroes.common.data.type;

/**
 * One of the two halves of a value kept for each hand, such as a gun's recoil.
 */
public enum SplitShort
{
    /**
     * LEFT is declared first, so its ordinal is 0 and RIGHT's is 1.
     */
    LEFT,
    RIGHT
}
