/*
 * Holds the dimension numbers of the quantum realm and the moon.
 */
package com.selvivo.heroes.common.world;

/**
 * The mod's dimensions.
 */
public class ModDimensions
{
    public static final int QUANTUM_REALM_ID = 31;
    public static final int MOON_ID = 32;
}
