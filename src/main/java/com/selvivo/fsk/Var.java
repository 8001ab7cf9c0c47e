package com.selvivo.fsk;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

/**
 * A variable of a script. It starts at 0; the host reads and writes it between runs.
 */
public class Var implements DoubleSupplier, DoubleConsumer
{
    public final String name;
    private double value;

    Var(String name)
    {
        this.name = name;
    }

    @Override
    public double getAsDouble()
    {
        return value;
    }

    @Override
    public void accept(double d)
    {
        // There is no check: NaN and infinities, for example from 1 / 0, are stored as they are.
        value = d;
    }
}
