/*
 * Collects float values by index for priming a model animation. The double values passed in are
 * narrowed to float, and the one-argument load writes index 0.
 */
package com.selvivo.heroes.client.js.hero;

import com.selvivo.heroes.common.FloatArray;

public class DataLoader
{
    final FloatArray array = new FloatArray(1);

    public void load(int index, double data)
    {
        array.set(index, (float) data);
    }

    public void load(double data)
    {
        load(0, data);
    }
}
