/*
 * Short counter that update advances once per call, starting from the Short.MAX_VALUE default.
 */
package com.selvivo.heroes.common.data.var;

import net.minecraft.entity.Entity;

public class SHDataTicksSince extends SHData<Short>
{
    public SHDataTicksSince()
    {
        super(Short.MAX_VALUE);
    }

    @Override
    public void update(Entity entity)
    {
        // MAX_VALUE becomes 0, then 1, 2, and so on up to 32766, where it stays, so it never
        // returns to MAX_VALUE on its own.
        Short value = get(entity);

        // MAX_VALUE marks a fresh counter; counting stops one below it
        if (value == Short.MAX_VALUE)
        {
            set(entity, (short) 0);
        }
        else if (value < Short.MAX_VALUE - 1)
        {
            set(entity, (short) (value + 1));
        }
    }
}
