package com.selvivo.heroes.util;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

/**
 * Traces where an entity looks: from its eyes, up to the distance, to the first entity that can be
 * hit or else the first block. The flags are the block trace's: 1 stops at liquids, 2 passes
 * blocks without a box, 4 gives the last block without a box when no block stops the ray. The hit
 * keeps its distance from the eyes, a Double, in hitInfo.
 */
public class Raytrace
{
    public static MovingObjectPosition rayTrace(Entity entity, double distance, int flags, float partialTicks)
    {
        Vec3 from = VectorHelper.getOffsetCoords(entity, 0, 0, 0);
        Vec3 to = VectorHelper.getOffsetCoords(entity, 0, 0, distance);
        MovingObjectPosition mop = entity.field_70170_p.func_147447_a(from, to, (flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0);

        if (mop != null)
        {
            // Entities are searched only up to the block hit, so one behind a wall is not hit.
            to = mop.field_72307_f;
        }
        MovingObjectPosition entityHit = null;
        double nearest = 0;

        // The box from eyes to end point, grown by 1 each way, finds the candidates. Each
        // candidate's own box is grown by its border before the ray test.
        for (Entity e : (List<Entity>) entity.field_70170_p.func_72839_b(entity, VectorHelper.aabb(from, to).func_72314_b(1, 1, 1)))
        {
            if (e.func_70067_L())
            {
                float border = e.func_70111_Y();
                MovingObjectPosition m = e.field_70121_D.func_72314_b(border, border, border).func_72327_a(from, to);

                // Keeps the nearest entity hit. Any entity hit takes precedence over the block
                // hit.
                if (m != null && (entityHit == null || from.func_72438_d(m.field_72307_f) < nearest))
                {
                    entityHit = new MovingObjectPosition(e, m.field_72307_f);
                    nearest = from.func_72438_d(m.field_72307_f);
                }
            }
        }
        MovingObjectPosition hit = entityHit != null ? entityHit : mop;

        if (hit != null)
        {
            // Stored boxed as a Double, so readers must cast it back.
            hit.hitInfo = from.func_72438_d(hit.field_72307_f);
        }
        return hit;
    }

    /**
     * Traces to the first block only.
     */
    public static MovingObjectPosition rayTraceBlocks(Entity entity, double distance, int flags, float partialTicks)
    {
        Vec3 from = VectorHelper.getOffsetCoords(entity, 0, 0, 0);
        Vec3 to = VectorHelper.getOffsetCoords(entity, 0, 0, distance);
        // Unlike rayTrace, no distance is put in hitInfo.
        return entity.field_70170_p.func_147447_a(from, to, (flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0);
    }
}
