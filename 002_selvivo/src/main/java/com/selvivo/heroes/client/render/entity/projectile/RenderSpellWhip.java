/*
 * Draws a spell whip as three coloured line strips running from the caster's hand to the whip's
 * target, or to the whip entity's own position when it has no target. Both ends are interpolated
 * by partialTicks. The hand position is found in one of two ways: for the local player in first
 * person, a fixed view-space offset is rotated by the eased view angles; otherwise, a right-arm
 * point is oriented through the caster's model with Mocap. The whip's pull and stretch values then
 * move the far end toward the hand and bend the strip's vertical profile. Tick-seeded random
 * jitter keeps the strands steady within a tick.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.client.render.hero.property.HeroRenderProp;
import com.selvivo.heroes.client.render.hero.property.RenderPropSpellcasting;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntitySpellWhip;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.VectorHelper;

import java.util.Random;
import java.util.function.DoubleUnaryOperator;

import javax.vecmath.Point3f;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class RenderSpellWhip extends Render
{
    public void doRender(EntitySpellWhip entity, double x, double y, double z, float yaw, float partialTicks)
    {
        EntityLivingBase caster = entity.casterEntity;

        if (caster != null)
        {
            HeroTracker.iter(caster);
            boolean client = FiskHeroes.proxy.isClientPlayer(caster);
            // First-person handling applies only to the local client player, and only when this
            // settings value is 0; all other cases use the model-based arm position.
            boolean firstPerson = client && field_76990_c.field_78733_k.field_74320_O == 0;

            float time = entity.field_70173_aa + partialTicks;

            Entity target = entity.getTarget();
            int color = HeroRenderProp.getHex(HeroTracker.iter(caster), caster, RenderPropSpellcasting.class, t -> t.colorWhip, 0xFF4800);
            double dx;
            double dy;
            double dz;

            double ox = SHRenderHelper.interpolate(caster.field_70165_t, caster.field_70142_S);
            double oy = SHRenderHelper.interpolate(caster.field_70163_u, caster.field_70137_T) + VectorHelper.getOffset(caster);
            double oz = SHRenderHelper.interpolate(caster.field_70161_v, caster.field_70136_U);

            if (target != null)
            {
                dx = SHRenderHelper.interpolate(target.field_70165_t, target.field_70169_q);
                // The end point is raised by half of the target's field_70131_O, so the whip meets
                // the target above its base position.
                dy = SHRenderHelper.interpolate(target.field_70163_u, target.field_70167_r) + target.field_70131_O / 2.0F;
                dz = SHRenderHelper.interpolate(target.field_70161_v, target.field_70166_s);

                if (target instanceof EntityPlayer)
                {
                    // Players get a further correction from the VectorHelper offset, minus 1.62
                    // times their SCALE value.
                    dy += VectorHelper.getOffset((EntityPlayer) target) - Vars.SCALE.get(target) * 1.62F;
                }
            }
            else
            {
                dx = SHRenderHelper.interpolate(entity.field_70165_t, entity.field_70169_q);
                dy = SHRenderHelper.interpolate(entity.field_70163_u, entity.field_70167_r);
                dz = SHRenderHelper.interpolate(entity.field_70161_v, entity.field_70166_s);
            }

            float bodyYaw = 0.0F;

            Tessellator tessellator = Tessellator.field_78398_a;
            ModelBiped model = null;
            Matrix m = null;
            Vec3 motion;

            if (firstPerson)
            {
                EntityPlayerSP sp = (EntityPlayerSP) caster;

                float swingProgress = caster.func_70678_g(partialTicks);
                float swingX = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * (float) Math.PI);

                float pitch = SHRenderHelper.interpolate(caster.field_70125_A, caster.field_70127_C);
                float yawIn = SHRenderHelper.interpolate(caster.field_70177_z, caster.field_70126_B);
                // Pitch and yaw are eased 10% toward the player's arm angles, e.g. a view pitch of
                // 0 and an arm pitch of 20 gives 2.
                pitch += (SHRenderHelper.interpolate(sp.field_71155_g, sp.field_71164_i) - pitch) * 0.1F;
                yawIn += (SHRenderHelper.interpolate(sp.field_71154_f, sp.field_71163_h) - yawIn) * 0.1F;

                // The hand offset in view space, rotated by the view.
                Point3f offset = new Point3f(-0.3F, -0.15F, 0.4F);
                m = new Matrix();
                // swingX = sin(sqrt(swing) * pi) is 0 at the start and end of a swing and peaks at
                // 1 when swing is 0.25. Half of it, taken in radians, adds up to about 28.6
                // degrees of yaw.
                m.rotate(-yawIn + Math.toDegrees(swingX * 0.5F), 0.0D, 1.0D, 0.0D);
                m.rotate(pitch, 1.0D, 0.0D, 0.0D);
                m.transform(offset);
                motion = VectorHelper.fromPoint(offset);
            }
            else
            {
                EntityLivingBase mocap = SHHelper.filterDuplicate(caster);
                // The drop scales with body height, e.g. a height of 1.8 gives 0.21. oy keeps this
                // lowered value when the hand offset is added below.
                float scale = 0.21F * caster.field_70131_O / 1.8F;

                model = ModelHelper.MODEL.getOrDefault(mocap, () -> null).get();
                bodyYaw = SHRenderHelper.interpolate(caster.field_70761_aq, caster.field_70760_ar);
                Mocap.setup(caster, m = new Matrix(), ox, oy -= scale, oz, partialTicks);
                // The arm point is in model units and is scaled by SCALE / 16. The final flag
                // reuses the client check when the filtered entity is the caster itself.
                motion = Mocap.orient(caster, model, BodyPart.RIGHT_ARM, new Point3f(-0.5F, 8.0F, -2.0F), m, bodyYaw, Vars.SCALE.interpolate(caster).floatValue() / 16.0F, mocap == caster ? client : FiskHeroes.proxy.isClientPlayer(mocap));
            }

            ox += motion.field_72450_a;
            oy += motion.field_72448_b;
            oz += motion.field_72449_c;

            float pull = 1.0F - SHRenderHelper.interpolate(entity.whipPull, entity.prevWhipPull);
            float stretch = SHRenderHelper.interpolate(entity.stretch, entity.prevStretch);

            // With pull below 1, the far end is blended between the hand and the target by pull,
            // so the whip visibly retracts.
            if (pull < 1.0F)
            {
                dx = FiskMath.lerp(ox, dx, pull);
                dy = FiskMath.lerp(oy, dy, pull);
                dz = FiskMath.lerp(oz, dz, pull);
            }

            // The x, y and z parameters are replaced by the far end's camera-relative position.
            // Each strip starts there and runs along the vector back to the hand.
            x = dx - RenderManager.field_78725_b;
            y = dy - RenderManager.field_78726_c;
            z = dz - RenderManager.field_78723_d;

            double xVec = ox - dx;
            double yVec = oy - dy;
            double zVec = oz - dz;

            float segments = 16.0F;

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);
            SHRenderHelper.setLighting(15728880);

            Random rand = new Random();
            Random randPrev = new Random();

            // Jitters each strand by a random offset scaled by how far the whip is extended
            DoubleUnaryOperator func = a -> a + (SHRenderHelper.interpolate(rand.nextDouble(), randPrev.nextDouble()) - 0.5) * 0.2 * pull;

            for (int j = 0; j < 3; j++)
            {
                tessellator.func_78371_b(GL11.GL_LINE_STRIP);
                tessellator.func_78378_d(color);

                // randPrev is seeded with the previous tick's seed, and both generators are drawn
                // in the same order. Each jitter draw therefore blends the last tick's value with
                // this tick's value, rather than flickering on every frame.
                rand.setSeed(j * 16430735 + entity.field_70173_aa * 20);
                randPrev.setSeed(j * 16430735 + (entity.field_70173_aa - 1) * 20);

                for (int i = 0; i <= segments; i++)
                {
                    float f = i / segments;
                    // Horizontal progress is linear, but vertical progress blends a curve with f
                    // by stretch. At f = 0.5 the curve gives 0.3125, so the strand sags toward its
                    // start. Both ends still map to 0 and 1.
                    double s = FiskMath.lerp((f * f * f + f) * 0.5, f, stretch);

                    // Strand 0 stays straight. The final vertex is never jittered, and at i = 0
                    // the jitter is multiplied by f = 0, so all three strands meet at both ends.
                    if (j == 0 || i == segments)
                    {
                        tessellator.func_78377_a(x + xVec * f, y + yVec * s, z + zVec * f);
                    }
                    else
                    {
                        tessellator.func_78377_a(x + func.applyAsDouble(xVec) * f, y + func.applyAsDouble(yVec) * s, z + func.applyAsDouble(zVec) * f);
                    }
                }

                tessellator.func_78381_a();
            }

            SHRenderHelper.resetLighting();
            // Restores the usual blend function and the GL flags that were changed before drawing.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_BLEND);
        }
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // No texture is bound, because texturing is disabled while the lines are drawn.
        return null;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // Registration for this renderer is expected to hand it only EntitySpellWhip instances;
        // any other entity makes this cast throw.
        doRender((EntitySpellWhip) entity, x, y, z, yaw, partialTicks);
    }
}
