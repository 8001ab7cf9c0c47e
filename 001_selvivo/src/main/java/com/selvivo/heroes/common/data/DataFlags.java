/*
 * Bit flags: NBT=1, SYNC=2, WO_PRED=4; RESET is 3 and ALL is 7.
 */
package com.selvivo.heroes.common.data;

public interface DataFlags
{
    int NBT = 1;
    int SYNC = 1 << 1;

    int DEATH = NBT;
    int WO_SUIT = SYNC;
    int WO_PRED = SYNC << 1;

    int RESET = DEATH | WO_SUIT;
    int ALL = RESET | WO_PRED;
}
