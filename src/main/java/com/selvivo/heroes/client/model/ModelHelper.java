package com.selvivo.heroes.client.model;

import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

/**
 * The models that entities were last drawn with, and the turns of a body that give the place of its parts.
 */
public class ModelHelper
{
    /**
     * The posed model that each entity was last drawn with.
     */
    public static final Map<Entity, Supplier<ModelBiped>> MODEL = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * A gliding body lies along its motion: it turns forward by the angle between straight down and the motion.
     */
    public static void rotateGliding(EntityLivingBase entity, Vec3 motion, Matrix matrix, float partialTicks)
    {
        if (Vars.GLIDING.get(entity))
        {
            // This is the speed across the ground; the vertical part is left out.
            double horizontal = Math.sqrt(motion.field_72450_a * motion.field_72450_a + motion.field_72449_c * motion.field_72449_c);
            // The result is 0° when falling straight down, 90° when moving level and 180° when
            // rising straight up.
            matrix.rotate(Math.toDegrees(Math.atan2(horizontal, -motion.field_72448_b)), 1, 0, 0);
        }
    }

    /**
     * A swinging body hangs from its web: as far as the swing timer has gone, it turns from upright to point at the
     * rope, dx, dy, dz away.
     */
    public static void rotateWebSwing(EntityLivingBase entity, Vec3 motion, Matrix matrix, double dx, double dy, double dz, float timer, float partialTicks)
    {
        double horizontal = Math.sqrt(dx * dx + dz * dz);

        // Skipped when the rope is straight above or below, where the axis would divide by zero.
        if (horizontal > 0)
        {
            // An upright rope gives 0°. The timer is capped at 1, so the turn is full from then
            // on.
            double angle = Math.toDegrees(Math.atan2(horizontal, dy)) * Math.min(timer, 1);
            // This axis is the level unit vector at right angles to the rope's direction.
            matrix.rotate(angle, dz / horizontal, 0, -dx / horizontal);
        }
    }

    /**
     * The turn of a dying body, which falls to its side over its death time.
     */
    public static void applyRotations(EntityLivingBase entity, Vec3 motion, Matrix matrix)
    {
        if (entity.field_70725_aQ > 0)
        {
            // The turn reaches 1 (90°) at 12.5 ticks of death time and stays there.
            float f = Math.min((float) Math.sqrt(entity.field_70725_aQ / 20.0F * 1.6F), 1);
            matrix.rotate(f * 90, 0, 0, 1);
        }
    }
}
