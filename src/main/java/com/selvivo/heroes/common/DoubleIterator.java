package com.selvivo.heroes.common;

/**
 * Reads an array of numbers in order; past its end it gives 0.
 */
public class DoubleIterator
{
    private final double[] array;
    private int index;

    private DoubleIterator(double[] array)
    {
        this.array = array;
    }

    public static DoubleIterator of(double[] array)
    {
        return new DoubleIterator(array);
    }

    public double next()
    {
        // Once the array is used up, index stays at its length and every further call gives 0.
        return index < array.length ? array[index++] : 0;
    }
}
