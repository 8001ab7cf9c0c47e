package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * The web that a swinging hero hangs from; its id is the swinger's web rope variable.
 */
public class EntityWebRope extends AbstractEntityWeb
{
    public EntityWebRope(World world)
    {
        super(world);
    }

    /**
     * Whether no one hangs from the rope any more: its shooter is gone.
     */
    public boolean isDetached()
    {
        Entity shooter = getShooter();
        return shooter == null || !shooter.func_70089_S();
    }

    /**
     * How far a step of the wheel moves a rappelling shooter along the rope, and how near the
     * rope's end it may come.
     */
    public static final double RAPPEL_STEP = 0.5;
    public static final double RAPPEL_MIN = 1.0;

    /**
     * The entity that the web caught at its end, or null when it is stuck in a block or flying.
     */
    public Entity hookedEntity;
    /**
     * Whether the web pulls what it caught rather than swinging its shooter.
     */
    public boolean isPullWeb;

    /**
     * How fast the shooter moves, in blocks a tick; 0 without one.
     */
    public double getShooterVelocity()
    {
        Entity shooter = getShooter();
        return shooter == null ? 0 : Math.sqrt(shooter.field_70159_w * shooter.field_70159_w + shooter.field_70181_x * shooter.field_70181_x + shooter.field_70179_y * shooter.field_70179_y);
    }

    /**
     * Moves the shooter hanging from the rope a step along it: up toward the rope's end for a
     * positive scroll, down for a negative one, no nearer to the end than RAPPEL_MIN. Only a rope
     * stuck in a block with its shooter on it rappels; returns whether the shooter moved.
     */
    public boolean rappel(int scroll)
    {
        Entity shooter = getShooter();

        if (scroll == 0 || !field_70254_i || isDetached() || hookedEntity != null)
        {
            return false;
        }
        Vec3 end = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        Vec3 pos = Vec3.func_72443_a(shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v);
        double distance = pos.func_72438_d(end);
        double step = Math.min(scroll * RAPPEL_STEP, distance - RAPPEL_MIN);

        if (step <= 0 && scroll > 0)
        {
            return false;
        }
        Vec3 v = VectorHelper.interpolateD(pos, end, step);
        shooter.func_70107_b(v.field_72450_a, v.field_72448_b, v.field_72449_c);
        return true;
    }
}
