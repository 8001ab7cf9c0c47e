package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.client.json.animation.Animation;
import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

/**
 * The web that a swinging hero hangs from; its id is the swinger's web rope variable.
 */
public class EntityWebRope extends AbstractEntityWeb
{
    /** The ticks since the rope came loose. */
    public int ticksDetached;
    /** The entity the rope's head has caught, or null when it sticks in a block or flies. */
    public Entity hookedEntity;
    /** The swing the shooter threw it with: SWING_LEFT from the left hand, else the right. */
    public Animation animation;
    /** Where the loose end hangs once the rope is detached, and where it hung the tick before. */
    public double endX, endY, endZ;
    public double prevEndX, prevEndY, prevEndZ;
    /** How taut the rope is, from 0 (slack) to 1, and its value of the last tick. */
    public float tension, prevTension;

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
     * The entity at the rope's other end: the shooter who hangs from it.
     */
    public Entity getAttachment()
    {
        return getShooter();
    }

    @Override
    public void func_70071_h_()
    {
        // Previous values are copied before the update, so each pair holds two consecutive ticks.
        prevTension = tension;
        prevEndX = endX;
        prevEndY = endY;
        prevEndZ = endZ;
        super.func_70071_h_();

        if (isDetached())
        {
            // Only grows; nothing here resets it.
            ++ticksDetached;
        }
    }

    /**
     * How far a step of the wheel moves a rappelling shooter along the rope, and how near the
     * rope's end it may come.
     */
    public static final double RAPPEL_STEP = 0.5;
    public static final double RAPPEL_MIN = 1.0;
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
        // Speed is the length of the motion vector: motion (0.3, 0.4, 0) gives 0.5.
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

        // The shooter is used only after these checks, and isDetached has ruled out null by then.
        if (scroll == 0 || !field_70254_i || isDetached() || hookedEntity != null)
        {
            return false;
        }
        Vec3 end = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
        Vec3 pos = Vec3.func_72443_a(shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v);
        double distance = pos.func_72438_d(end);
        // Upward steps are capped so the shooter stops RAPPEL_MIN from the end. For example,
        // scroll 3 at distance 2.2 gives min(1.5, 1.2) = 1.2. A negative scroll gives a negative
        // step.
        double step = Math.min(scroll * RAPPEL_STEP, distance - RAPPEL_MIN);

        // A capped step of 0 or less means the shooter is already at RAPPEL_MIN or nearer; only
        // upward scrolls stop there.
        if (step <= 0 && scroll > 0)
        {
            return false;
        }
        Vec3 v = VectorHelper.interpolateD(pos, end, step);
        shooter.func_70107_b(v.field_72450_a, v.field_72448_b, v.field_72449_c);
        return true;
    }
}
