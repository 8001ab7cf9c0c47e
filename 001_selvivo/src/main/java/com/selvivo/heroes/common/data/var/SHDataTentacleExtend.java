/*
 * Interpolated float data that sets Vars.TENTACLES to null for the entity as it drops from above 0
 * to 0 or below, whatever field_72995_K is.
 */
package com.selvivo.heroes.common.data.var;

import net.minecraft.entity.Entity;

public class SHDataTentacleExtend extends SHDataInterp<Float>
{
    public SHDataTentacleExtend(Float defaultValue)
    {
        super(defaultValue);
    }

    @Override
    protected void onValueChanged(Entity entity, Float prev, Float value)
    {
        if (value <= 0 && prev > 0)
        {
            Vars.TENTACLES.set(entity, null);
        }
    }
}
