package com.selvivo.heroes.common;

import java.util.Arrays;

/**
 * An array of floats that grows to take any index that is set.
 */
public class FloatArray
{
    private float[] values;
    private int size;

    public FloatArray(int capacity)
    {
        values = new float[capacity];
    }

    public void set(int index, float value)
    {
        if (index >= values.length)
        {
            // Grows to double the length, or to just past the index if that is more: a capacity of
            // 4 set at index 10 grows to 11.
            values = Arrays.copyOf(values, Math.max(index + 1, values.length * 2));
        }
        values[index] = value;
        // Setting a lower index never shrinks the size.
        size = Math.max(size, index + 1);
    }

    /**
     * The values up to the highest index set; those not set are 0.
     */
    public float[] array()
    {
        return Arrays.copyOf(values, size);
    }
}
