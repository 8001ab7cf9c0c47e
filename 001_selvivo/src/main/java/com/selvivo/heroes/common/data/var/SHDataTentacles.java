/*
 * Entity id list that acts by field_72995_K. When true, going from null to a list plays the
 * Modifier.TENTACLES ENABLE sound on a living entity. When false, going from a list to null calls
 * func_70106_y on each id that func_73045_a still resolves.
 */
package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.SHHelper;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class SHDataTentacles extends SHData<List<Integer>>
{
    public SHDataTentacles(List<Integer> defaultValue)
    {
        super(defaultValue);
    }

    @Override
    protected void onValueChanged(Entity entity, List<Integer> prev, List<Integer> value)
    {
        if (entity.field_70170_p.field_72995_K)
        {
            if (entity instanceof EntityLivingBase && prev == null && value != null)
            {
                SHHelper.dispatchSound((EntityLivingBase) entity, SoundTrigger.ENABLE, Modifier.TENTACLES);
            }
        }
        else if (value == null && prev != null)
        {
            for (Integer id : prev)
            {
                Entity e = entity.field_70170_p.func_73045_a(id);

                // Ids that no longer resolve are skipped.
                if (e != null)
                {
                    e.func_70106_y();
                }
            }
        }
    }
}
