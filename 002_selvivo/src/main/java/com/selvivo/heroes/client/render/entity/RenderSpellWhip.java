/*
 * Draws a spell whip entity as three line strips running from its caster to either the hooked
 * entity or the whip's own position. doRender picks a color, works out both end points, and moves
 * the far end by the whip's pull value. It also bends the vertical course by the stretch value.
 * Strand 0 is straight, while strands 1 and 2 get seeded jitter that stays the same for a given
 * tick. func_76986_a casts and forwards to doRender, and func_110775_a returns no texture.
 */
package com.selvivo.heroes.client.render.entity;

import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectSpellcasting;
import com.selvivo.heroes.common.entity.EntitySpellWhip;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.Random;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class RenderSpellWhip extends Render
{
    public void doRender(EntitySpellWhip entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        EntityLivingBase caster = entity.casterEntity;

        // With a null casterEntity nothing at all is drawn.
        if (caster != null)
        {
            HeroIteration iter = SHHelper.getHeroIter(caster);
            int hex = 0xFF4800;

            // If the caster has no hero iteration, or its renderer reports no
            // HeroEffectSpellcasting, the default 0xFF4800 is kept. getWhipColor also receives
            // that default as its argument.
            if (iter != null)
            {
                HeroRenderer renderer = HeroRenderer.get(iter);
                HeroEffectSpellcasting effect = renderer.getEffect(HeroEffectSpellcasting.class, caster);

                if (effect != null)
                {
                    hex = effect.getWhipColor(hex);
                }
            }

            Tessellator tessellator = Tessellator.field_78398_a;

            double casterX = (double) SHRenderHelper.interpolate(caster.field_70165_t, caster.field_70169_q);
            double casterY = (double) SHRenderHelper.interpolate(caster.field_70163_u, caster.field_70167_r);
            double casterZ = (double) SHRenderHelper.interpolate(caster.field_70161_v, caster.field_70166_s);

            double entityX;
            double entityY;
            double entityZ;

            if (entity.hookedEntity != null)
            {
                Entity target = entity.hookedEntity;

                entityX = (double) SHRenderHelper.interpolate(target.field_70165_t, target.field_70169_q);
                // A hooked target is aimed at half of target.field_70131_O above its interpolated
                // position, lowered by target.field_70129_M.
                entityY = (double) SHRenderHelper.interpolate(target.field_70163_u, target.field_70167_r) + target.field_70131_O / 2 - (double)target.field_70129_M;
                entityZ = (double) SHRenderHelper.interpolate(target.field_70161_v, target.field_70166_s);
            }
            else
            {
                entityX = (double) SHRenderHelper.interpolate(entity.field_70165_t, entity.field_70169_q);
                entityY = (double) SHRenderHelper.interpolate(entity.field_70163_u, entity.field_70167_r);
                entityZ = (double) SHRenderHelper.interpolate(entity.field_70161_v, entity.field_70166_s);
            }

            // This branch runs only when field_74320_O is zero or below and the caster is
            // Minecraft.func_71410_x().field_71439_g; every other case takes the body-relative
            // offset below.
            if (field_76990_c.field_78733_k.field_74320_O <= 0 && caster == Minecraft.func_71410_x().field_71439_g)
            {
                float swingProgress = caster.func_70678_g(partialTicks);
                float swingOffset = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * (float)Math.PI);

                // The fixed offset (-0.3, -0.4, 0.4) is transformed by angles taken from the
                // caster's interpolated fields. It is then transformed by swingOffset scaled by
                // 0.5 and -0.7, and the result is added to the caster position.
                Vec3 src = Vec3.func_72443_a(-0.3D, -0.4D, 0.4D);
                src.func_72440_a(-(float)Math.toRadians(caster.field_70127_C + (caster.field_70125_A - caster.field_70127_C) * partialTicks));
                src.func_72442_b(-(float)Math.toRadians(caster.field_70126_B + (caster.field_70177_z - caster.field_70126_B) * partialTicks));
                src.func_72442_b(swingOffset * 0.5F);
                src.func_72440_a(-swingOffset * 0.7F);

                casterX += src.field_72450_a;
                casterY += src.field_72448_b;
                casterZ += src.field_72449_c;
            }
            else
            {
                // The start point is offset 0.35 sideways and 0.1 forward, turned by the
                // interpolated angle. For example, with sin 0 and cos 1, casterX drops by 0.35 and
                // casterZ rises by 0.1.
                float yaw = (float)Math.toRadians(SHRenderHelper.interpolate(caster.field_70761_aq, caster.field_70760_ar));
                // The local player gets an offsetY of 0, so the end sits 1.08 below its position;
                // others get caster.func_70047_e() minus 1.08.
                double offsetY = (caster == Minecraft.func_71410_x().field_71439_g) ? 0 : caster.func_70047_e();
                double sin = MathHelper.func_76126_a(yaw);
                double cos = MathHelper.func_76134_b(yaw);
                double side = 0.35D;
                double front = 0.1D;

                casterX -= (cos * side) + (sin * front);
                casterZ -= (sin * side) - (cos * front);
                casterY += offsetY - 1.08D;
            }

            // pull is one minus the interpolated whipPull. Below 1, the end point is recomputed by
            // FiskServerUtils.interpolate between caster and target, using pull as the weight; at
            // 1 or above it stays on the target.
            float pull = 1 - SHRenderHelper.interpolate(entity.whipPull, entity.prevWhipPull);
            float stretch = SHRenderHelper.interpolate(entity.stretch, entity.prevStretch);

            if (pull < 1)
            {
                entityX = FiskServerUtils.interpolate(casterX, entityX, pull);
                entityY = FiskServerUtils.interpolate(casterY, entityY, pull);
                entityZ = FiskServerUtils.interpolate(casterZ, entityZ, pull);
            }

            // The x, y, z arguments are overwritten here and never read. Each strand starts at
            // this end point, and the diff values carry it back to the caster.
            x = entityX - RenderManager.field_78725_b;
            y = entityY - RenderManager.field_78726_c;
            z = entityZ - RenderManager.field_78723_d;

            double diffX = casterX - entityX;
            double diffY = casterY - entityY;
            double diffZ = casterZ - entityZ;
            // With j running up to segments inclusive, each strand has 17 vertices. It is a float
            // so that j / segments is not integer division.
            float segments = 16;

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            // This blend, lighting and texture state is undone by the reset block after the loop,
            // so the two blocks must stay paired.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);
            SHRenderHelper.setLighting(0xF000F0);

            // Both generators are reseeded for each strand, one from entity.field_70173_aa and one
            // from that value minus 1. This makes the jitter repeat identically on every frame
            // within a tick.
            Random rand = new Random();
            Random randPrev = new Random();

            // Adds a small random jitter to the outer strands, scaled by how far the whip is extended
            Function<Double, Double> func = (d) -> d + (SHRenderHelper.interpolate(rand.nextDouble(), randPrev.nextDouble()) - 0.5D) * 0.2D * pull;

            for (int i = 0; i < 3; i++)
            {
                // Mode 3 matches GL_LINE_STRIP, so each strand is one connected line.
                tessellator.func_78371_b(3);
                tessellator.func_78378_d(hex);

                rand.setSeed(16430735 * i + entity.field_70173_aa * 20);
                randPrev.setSeed(16430735 * i + (entity.field_70173_aa - 1) * 20);

                for (int j = 0; j <= segments; j++)
                {
                    float segmentFraction = j / segments;
                    // y1 blends the curve (f³ + f) / 2 with the plain fraction f by stretch. At f
                    // 0.5 the curve gives 0.3125 against 0.5, and both reach 1 at f 1.
                    double y1 = FiskServerUtils.interpolate((double)((segmentFraction * segmentFraction * segmentFraction + segmentFraction) * 0.5F), segmentFraction, stretch);

                    // Strand 0 and every last vertex skip the jitter, so all strands meet at the
                    // caster. At j 0 the fraction is 0, so the jitter also vanishes at the far
                    // end.
                    if (i == 0 || j == segments)
                    {
                        tessellator.func_78377_a(x + diffX * (double) segmentFraction, y + diffY * y1 + 0.25D, z + diffZ * (double) segmentFraction);
                    }
                    else
                    {
                        // func draws from rand and randPrev on every call, and Java evaluates the
                        // arguments left to right, so the X, Y, Z order fixes which random value
                        // goes to which axis.
                        tessellator.func_78377_a(x + func.apply(diffX) * (double) segmentFraction, y + func.apply(diffY) * y1 + 0.25D, z + func.apply(diffZ) * (double) segmentFraction);
                    }
                }

                tessellator.func_78381_a();
            }

            SHRenderHelper.resetLighting();
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_BLEND);
        }
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return null;
    }

    /**
     * The cast assumes this renderer is only given EntitySpellWhip instances; any other entity
     * throws ClassCastException.
     */
    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        doRender((EntitySpellWhip) entity, x, y, z, entityYaw, partialTicks);
    }
}
