/*
 * Draws an untextured, flat-colored beam for each configured beam of a living entity while its
 * interpolated shooting timer is above zero. onUpdate deletes the entry once that timer reads zero
 * or the entity fails the heat vision ability test. doRender takes the color and beams from the
 * hero's HeroEffectHeatVision, else red and DEFAULT_BEAMS. It pitches the whole GL frame, then
 * draws `layers` translucent boxes that grow outward plus one opaque white core per beam. It has
 * no texture, no spin and no pulse.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectHeatVision;
import com.selvivo.heroes.common.data.SHData;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.modifier.Ability;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.VectorHelper;

import java.util.List;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public enum EffectHeatVision implements Effect
{
    /**
     * The only constant, with no per-entity state, so one instance serves every entry.
     */
    INSTANCE;

    @Override
    public void doRender(Entry e, Entity anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        if (anchor instanceof EntityLivingBase)
        {
            EntityLivingBase entity = (EntityLivingBase) anchor;
            float shooting = SHData.SHOOTING_TIMER.interpolate(entity).floatValue();

            if (shooting > 0F)
            {
                HeroIteration iter = SHHelper.getHeroIter(entity);
                // The defaults stay when there is no hero iteration or no effect; an effect with
                // null beams still gives its color.
                List<HeroEffectHeatVision.Beam> beams = HeroEffectHeatVision.DEFAULT_BEAMS;
                int hex = 0xff0000;

                if (iter != null)
                {
                    HeroRenderer renderer = HeroRenderer.get(iter);
                    HeroEffectHeatVision effect = renderer.getEffect(HeroEffectHeatVision.class, entity);

                    if (effect != null)
                    {
                        hex = effect.getColor();

                        if (effect.getBeams() != null)
                        {
                            beams = effect.getBeams();
                        }
                    }
                }

                Tessellator tessellator = Tessellator.field_78398_a;
                Vec3 color = SHRenderHelper.getColorFromHex(hex);
                // A settings value of 0 gives 10 glow layers and 1 gives 30; each layer is another
                // draw per beam.
                final int layers = 10 + mc.field_71474_y.field_74348_k * 20;
                double yaw = SHRenderHelper.interpolate(entity.field_70759_as, entity.field_70758_at);
                double pitch = SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C);
                double range = SHData.HEAT_VISION_LENGTH.interpolate(entity).doubleValue();
                float scale = SHData.SCALE.interpolate(entity).floatValue();

                if (isFirstPerson)
                {
                    yaw = SHRenderHelper.interpolate(entity.field_70177_z, entity.field_70126_B);
                }

                GL11.glPushMatrix();
                GL11.glTranslatef(0f, (float) VectorHelper.getOffset(entity) - (isFirstPerson ? 0f : 0.21f * scale), 0.0f);
                GL11.glRotated(-yaw, 0.0, 1.0, 0.0);
                // Pitch is applied to the whole frame here, so src and dst below are both in the
                // pitched frame.
                GL11.glRotated(pitch, 1.0, 0.0, 0.0);
                // Turned off so the boxes show only the vertex color; it is turned back on at the
                // end.
                GL11.glDisable(GL11.GL_TEXTURE_2D);
                GL11.glDisable(GL11.GL_LIGHTING);
                GL11.glDisable(GL11.GL_CULL_FACE);
                GL11.glEnable(GL11.GL_BLEND);
                // A 1/255 threshold lets the faintest layers pass the alpha test; it is reset to
                // 0.1 afterwards.
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);
                SHRenderHelper.setLighting(15728880);

                if (isFirstPerson)
                {
                    scale = 1.0F;
                }

                // Beam units become sixteenths, e.g. beam.x 4 at scale 1 gives 0.25.
                scale /= 16.0F;

                for (HeroEffectHeatVision.Beam beam : beams)
                {
                    Vec3 src, dst;

                    if (isFirstPerson)
                    {
                        src = Vec3.func_72443_a(beam.x * scale, beam.y * scale - 0.2f, -0.2f);
                        dst = Vec3.func_72443_a(0d, 0d, range);
                    }
                    else
                    {
                        src = Vec3.func_72443_a(beam.x * scale, beam.y * scale, 4 * scale);
                        // The lift falls to 0 at ±90 pitch; at pitch 0 and scale 1/16 it is 0.25.
                        dst = Vec3.func_72443_a(0d, 4 * scale * (1d - Math.abs(pitch) / 90d), range);
                    }

                    GL11.glPushMatrix();
                    GL11.glTranslated(src.field_72450_a, src.field_72448_b, src.field_72449_c);
                    // Aims local +Z from src to dst, so each box runs along Z from 0 to length.
                    SHRenderHelper.faceVec(src, dst);

                    for (int j = 0; j <= layers; ++j)
                    {
                        if (j < layers)
                        {
                            // Each shell gets 1/(2·layers) of the alpha, so all the shells add up
                            // to about half of shooting; depth writes are off so the shells do not
                            // hide one another.
                            GL11.glColor4f((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, 1f / layers / 2f * shooting);
                            GL11.glDepthMask(false);
                        }
                        else
                        {
                            GL11.glColor4f(1f, 1f, 1f, shooting);
                            GL11.glDepthMask(true);
                        }

                        // With 10 layers, shell j = 4 is 0.025 longer than the beam; the core adds
                        // nothing.
                        double length = src.func_72438_d(dst) + (j < layers ? j * (1d / layers) : 0) * 0.0625d;
                        // Shell j = 4 of 10 is 1.0 unit wider before scaling, so its width is
                        // (beam.width + 1) × scale / 2.
                        double size = j < layers ? j * (2.5D / layers) : 0;
                        double width = (beam.width + size) * scale / 2d;
                        double height = (beam.height + size) * scale / 2d;

                        tessellator.func_78382_b();
                        // Top, bottom, two sides and the far cap; the end at z = 0 has no quad.
                        tessellator.func_78377_a(-width, height, length);
                        tessellator.func_78377_a(width, height, length);
                        tessellator.func_78377_a(width, height, 0);
                        tessellator.func_78377_a(-width, height, 0);

                        tessellator.func_78377_a(width, -height, 0);
                        tessellator.func_78377_a(width, -height, length);
                        tessellator.func_78377_a(-width, -height, length);
                        tessellator.func_78377_a(-width, -height, 0);

                        tessellator.func_78377_a(-width, -height, 0);
                        tessellator.func_78377_a(-width, -height, length);
                        tessellator.func_78377_a(-width, height, length);
                        tessellator.func_78377_a(-width, height, 0);

                        tessellator.func_78377_a(width, height, length);
                        tessellator.func_78377_a(width, -height, length);
                        tessellator.func_78377_a(width, -height, 0);
                        tessellator.func_78377_a(width, height, 0);

                        tessellator.func_78377_a(width, -height, length);
                        tessellator.func_78377_a(width, height, length);
                        tessellator.func_78377_a(-width, height, length);
                        tessellator.func_78377_a(-width, -height, length);
                        // One draw per layer, so a beam costs layers + 1 draw calls.
                        tessellator.func_78381_a();
                    }

                    GL11.glPopMatrix();
                }

                // Undoes the lighting, texture, alpha and blend changes made above before popping
                // the outer matrix.
                SHRenderHelper.resetLighting();
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glEnable(GL11.GL_TEXTURE_2D);
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glPopMatrix();
            }
        }
    }

    @Override
    public void onUpdate(Entry e, Entity anchor)
    {
        // The entry is removed once the timer reads exactly zero or the ability test fails.
        if (SHData.SHOOTING_TIMER.interpolate(anchor).floatValue() == 0F || !Ability.HEAT_VISION.test(anchor))
        {
            e.markForDeletion();
        }
    }
}
