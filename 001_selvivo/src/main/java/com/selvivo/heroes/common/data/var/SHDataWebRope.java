/*
 * Integer data holding an entity id. When it becomes null while field_72995_K is false, the entity
 * that func_73045_a finds for the old id, if any, gets func_70106_y.
 */
package com.selvivo.heroes.common.data.var;

import net.minecraft.entity.Entity;

public class SHDataWebRope extends SHData<Integer>
{
    public SHDataWebRope(Integer defaultValue)
    {
        super(defaultValue);
    }

    @Override
    protected void onValueChanged(Entity entity, Integer prev, Integer value)
    {
        if (value == null && prev != null && !entity.field_70170_p.field_72995_K)
        {
            Entity e = entity.field_70170_p.func_73045_a(prev);

            if (e != null)
            {
                e.func_70106_y();
            }
        }
    }
}
