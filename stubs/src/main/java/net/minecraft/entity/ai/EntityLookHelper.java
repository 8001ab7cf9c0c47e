// Stand-in for Minecraft 1.7.10's EntityLookHelper: turns a mob's head toward what it looks at, a step at a time.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;

public class EntityLookHelper
{
    private final EntityLiving entity;
    private float deltaYaw;
    private float deltaPitch;
    private boolean looking;
    private double x, y, z;

    public EntityLookHelper(EntityLiving entity)
    {
        this.entity = entity;
    }

    /** Looks at the entity's eyes, turning at most the given degrees a tick. */
    public void func_75651_a(Entity target, float deltaYaw, float deltaPitch)
    {
        x = target.field_70165_t;
        y = target instanceof EntityLivingBase ? target.field_70163_u + target.func_70047_e() : (target.field_70121_D.field_72338_b + target.field_70121_D.field_72337_e) / 2;
        z = target.field_70161_v;
        this.deltaYaw = deltaYaw;
        this.deltaPitch = deltaPitch;
        looking = true;
    }

    /**
     * Unlike Minecraft, this stub never holds the head within 75 degrees of the body while the mob
     * follows a path.
     */
    public void func_75649_a()
    {
        entity.field_70125_A = 0;

        if (looking)
        {
            looking = false;
            double dx = x - entity.field_70165_t, dy = y - (entity.field_70163_u + entity.func_70047_e()), dz = z - entity.field_70161_v;
            float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90;
            float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180 / Math.PI);
            entity.field_70125_A = turn(entity.field_70125_A, pitch, deltaPitch);
            entity.field_70759_as = turn(entity.field_70759_as, yaw, deltaYaw);
        }
        else
        {
            entity.field_70759_as = turn(entity.field_70759_as, entity.field_70761_aq, 10);
        }
    }

    private static float turn(float from, float to, float max)
    {
        return from + MathHelper.func_76131_a(MathHelper.func_76142_g(to - from), -max, max);
    }
}
