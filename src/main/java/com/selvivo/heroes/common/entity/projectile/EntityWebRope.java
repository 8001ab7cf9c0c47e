package com.selvivo.heroes.common.entity.projectile;

import com.selvivo.heroes.client.json.animation.Animation;

import net.minecraft.entity.Entity;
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
        prevTension = tension;
        prevEndX = endX;
        prevEndY = endY;
        prevEndZ = endZ;
        super.func_70071_h_();

        if (isDetached())
        {
            ++ticksDetached;
        }
    }
}
