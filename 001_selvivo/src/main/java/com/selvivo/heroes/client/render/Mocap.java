/*
 * Turns points given in a model part's local space into positions that effects can aim from. setup
 * builds the entity's body transform on a Matrix: mirroring, gliding tilt, web-swing tilt when a
 * rope is attached, the rotations from ModelHelper and a lift to the model origin. orient then
 * pushes that matrix, adds one part's pose through capture, transforms a scaled point and pops
 * again. It also takes the same lift back off the result, so setup must run on the matrix before
 * orient is called.
 */
package com.selvivo.heroes.client.render;

import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHClientUtils;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

public class Mocap
{
    /**
     * Applies a part's pose to the matrix in place and returns the same matrix. The position
     * fields are multiplied by scale, then the angles are converted from radians to degrees (π/2
     * gives 90) and applied about Z, then Y, then X. With no angle set only the translation is
     * applied, and with everything zero the matrix is left as it was.
     */
    public static Matrix capture(ModelRenderer modelRenderer, Matrix matrix, float scale)
    {
        if (modelRenderer.field_78795_f != 0 || modelRenderer.field_78796_g != 0 || modelRenderer.field_78808_h != 0)
        {
            matrix.translate(modelRenderer.field_78800_c * scale, modelRenderer.field_78797_d * scale, modelRenderer.field_78798_e * scale);

            if (modelRenderer.field_78808_h != 0)
            {
                matrix.rotate(modelRenderer.field_78808_h * (180 / Math.PI), 0.0D, 0.0D, 1.0D);
            }
            if (modelRenderer.field_78796_g != 0)
            {
                matrix.rotate(modelRenderer.field_78796_g * (180 / Math.PI), 0.0D, 1.0D, 0.0D);
            }
            if (modelRenderer.field_78795_f != 0)
            {
                matrix.rotate(modelRenderer.field_78795_f * (180 / Math.PI), 1.0D, 0.0D, 0.0D);
            }
        }
        else if (modelRenderer.field_78800_c != 0 || modelRenderer.field_78797_d != 0 || modelRenderer.field_78798_e != 0)
        {
            matrix.translate(modelRenderer.field_78800_c * scale, modelRenderer.field_78797_d * scale, modelRenderer.field_78798_e * scale);
        }
        return matrix;
    }

    public static void setup(EntityLivingBase entity, Matrix matrix, double x, double y, double z, float partialTicks)
    {
        matrix.scale(-1.0, 1.0, -1.0);

        Vec3 motion = SHClientUtils.getMotion(entity);
        ModelHelper.rotateGliding(entity, motion, matrix, partialTicks);

        int id = Vars.WEB_ROPE_ID.get(entity);
        float swingTimer;

        // swingTimer is only read when a rope id is stored, because the && stops at id > -1.
        if (id > -1 && (swingTimer = SHClientUtils.getWebSwingTimer(entity)) > 0)
        {
            Entity rope = entity.field_70170_p.func_73045_a(id);

            if (rope instanceof EntityWebRope)
            {
                // The rope position is interpolated between its previous and current coordinates
                // by partialTicks and made relative to x, y, z; Y is aimed at half the rope's
                // field_70131_O.
                double ropeX = FiskServerUtils.interpolate(rope.field_70169_q, rope.field_70165_t, partialTicks) - x;
                double ropeY = FiskServerUtils.interpolate(rope.field_70167_r, rope.field_70163_u, partialTicks) + rope.field_70131_O / 2.0F - y;
                double ropeZ = FiskServerUtils.interpolate(rope.field_70166_s, rope.field_70161_v, partialTicks) - z;

                ModelHelper.rotateWebSwing(entity, motion, matrix, ropeX, ropeY, ropeZ, swingTimer, partialTicks);
            }
        }
        ModelHelper.applyRotations(entity, motion, matrix);
        // Lifts by 1.41 for each 1.8 of field_70131_O, so 1.41 when it is 1.8; orient subtracts
        // the same amount from its result.
        matrix.translate(0.0D, 1.41F * entity.field_70131_O / 1.8F, 0.0D);
        matrix.scale(-1.0, -1.0, 1.0);
    }

    public static Vec3 orient(EntityLivingBase entity, ModelBiped model, BodyPart anchor, Point3f point, Matrix matrix, float yaw, float scale, boolean isClientPlayer)
    {
        // A new scaled point is made, so the caller's point is not changed by the transform.
        point = new Point3f(point.x * scale, point.y * scale, point.z * scale);
        matrix.push();

        if (model != null && anchor != null)
        {
            matrix = capture(anchor.getPart(model), matrix, scale);
        }
        matrix.transform(point);
        matrix.pop();

        Vec3 vec = Vec3.func_72443_a(point.x, point.y, point.z);
        vec.field_72448_b -= 1.41F * entity.field_70131_O / 1.8F;

        if (!isClientPlayer && entity.func_70093_af())
        {
            vec.field_72448_b -= 2.0F * scale;
        }
        if (yaw != 0.0F)
        {
            vec.func_72442_b(-(float) Math.toRadians(yaw));
        }
        return vec;
    }
}
