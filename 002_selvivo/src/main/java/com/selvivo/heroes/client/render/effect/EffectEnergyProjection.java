/*
 * Draws a textured, glowing beam for each configured beam of a living entity while its
 * interpolated shooting timer is above zero. onUpdate deletes the entry once that timer reads zero
 * or the entity fails the energy projection ability test. doRender takes the color and beam list
 * from the hero's HeroEffectEnergyProj, else red and HeroEffectHeatVision.DEFAULT_BEAMS. For each
 * beam it draws `layers` translucent shells that grow, are cut into segments and swell with a
 * travelling pulse, then one opaque white core. GL state changed after the outer push is reset
 * before the matching pop.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectEnergyProj;
import com.selvivo.heroes.client.render.hero.effect.HeroEffectHeatVision;
import com.selvivo.heroes.common.data.SHData;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.modifier.Ability;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.VectorHelper;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public enum EffectEnergyProjection implements Effect
{
    /**
     * The only constant; it holds no per-entity state besides the texture, so one instance serves
     * every entry.
     */
    INSTANCE;

    /**
     * Bound before drawing; its V coordinate is scrolled over time so the pattern moves along the
     * beam.
     */
    private final ResourceLocation texture = new ResourceLocation("textures/entity/beacon_beam.png");

    @Override
    public void doRender(Entry e, Entity anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        if (anchor instanceof EntityLivingBase)
        {
            EntityLivingBase entity = (EntityLivingBase) anchor;
            // Used both as the on/off gate and as an alpha multiplier, so the beams fade with the
            // timer.
            float shooting = SHData.SHOOTING_TIMER.interpolate(entity).floatValue();

            if (shooting > 0F)
            {
                HeroIteration iter = SHHelper.getHeroIter(entity);
                // The defaults stay when there is no hero iteration or no HeroEffectEnergyProj. An
                // effect whose getBeams() is null still supplies its color but keeps the default
                // beams.
                List<HeroEffectHeatVision.Beam> beams = HeroEffectHeatVision.DEFAULT_BEAMS;
                int hex = 0xff0000;

                if (iter != null)
                {
                    HeroRenderer renderer = HeroRenderer.get(iter);
                    HeroEffectEnergyProj effect = renderer.getEffect(HeroEffectEnergyProj.class, entity);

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
                // A settings value of 0 gives 10 shell layers, 1 gives 30 and 2 gives 50; each
                // layer is one more draw call per beam.
                final int layers = 10 + mc.field_71474_y.field_74348_k * 20;
                double yaw = SHRenderHelper.interpolate(entity.field_70759_as, entity.field_70758_at);
                double pitch = SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C);
                double range = SHData.HEAT_VISION_LENGTH.interpolate(entity).doubleValue();
                float scale = SHData.SCALE.interpolate(entity).floatValue();
                float time = entity.field_70173_aa + partialTicks;
                // Texture V offset that changes with time; e.g. time 25 gives -5 - floor(-2.5) =
                // -5 + 3 = -2.
                float scroll = -time * 0.2f - MathHelper.func_76141_d(-time * 0.1f);
                // Negated and converted to radians because it is applied to dst itself rather than
                // through a GL rotation, so the beam sources stay unpitched.
                float pitchRadians = -(float) Math.toRadians(pitch);

                // First person swaps the yaw pair read above for a different pair of yaw fields.
                if (isFirstPerson)
                {
                    yaw = SHRenderHelper.interpolate(entity.field_70177_z, entity.field_70126_B);
                }

                GL11.glPushMatrix();
                // Third person drops the origin by 0.21 blocks times the entity scale below the
                // helper's offset.
                GL11.glTranslatef(0f, (float) VectorHelper.getOffset(entity) - (isFirstPerson ? 0f : 0.21f * scale), 0.0f);
                GL11.glRotated(-yaw, 0.0, 1.0, 0.0);
                GL11.glDisable(GL11.GL_LIGHTING);
                GL11.glDisable(GL11.GL_CULL_FACE);
                GL11.glEnable(GL11.GL_BLEND);
                // The threshold is 1/255, so even the faintest shell layer passes the alpha test;
                // it is put back to 0.1 at the end.
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);
                SHRenderHelper.setLighting(15728880);

                mc.func_110434_K().func_110577_a(texture);
                // First person ignores the entity scale; dividing by 16 turns beam units into
                // sixteenths, e.g. beam.x 2 at scale 1 gives 0.125.
                scale = isFirstPerson ? 1f : scale;
                scale /= 16f;

                for (HeroEffectHeatVision.Beam beam : beams)
                {
                    Vec3 src, dst;

                    if (isFirstPerson)
                    {
                        // First person starts every beam 0.2 below and 0.2 behind the origin and
                        // aims straight ahead at the beam length.
                        src = Vec3.func_72443_a(beam.x * scale, beam.y * scale - 0.2f, -0.2f);
                        dst = Vec3.func_72443_a(0d, 0d, range);
                    }
                    else
                    {
                        src = Vec3.func_72443_a(beam.x * scale, beam.y * scale, 4 * scale);
                        // The target height shrinks as the pitch grows: at scale 1/16 and pitch 45
                        // it is 0.25 × 0.5 = 0.125, and at ±90 it is 0.
                        dst = Vec3.func_72443_a(0d, 4 * scale * (1d - Math.abs(pitch) / 90d), range);
                    }

                    // Changes dst in place by the pitch angle before the distance and facing are
                    // taken from it.
                    dst.func_72440_a(pitchRadians);

                    GL11.glPushMatrix();
                    GL11.glTranslated(src.field_72450_a, src.field_72448_b, src.field_72449_c);
                    // Turns the local +Z axis from src toward dst, so every quad below is laid out
                    // along Z from 0 to the beam length.
                    SHRenderHelper.faceVec(src, dst);
                    // Spins the beam about its own axis at 10 degrees per tick.
                    GL11.glRotatef(time * 10f, 0f, 0f, 1f);

                    double dist = src.func_72438_d(dst);

                    // The bound is inclusive: indices 0 to layers-1 are translucent shells, and
                    // index layers is the solid core.
                    for (int j = 0; j <= layers; ++j)
                    {
                        if (j < layers)
                        {
                            // Each shell gets 0.75/layers of the alpha, so the stacked shells add
                            // up to about 0.75 × shooting. Depth writes are off so the shells do
                            // not hide one another.
                            GL11.glColor4f((float) color.field_72450_a, (float) color.field_72448_b, (float) color.field_72449_c, 0.75f / layers * shooting);
                            GL11.glDepthMask(false);
                        }
                        else
                        {
                            // The core is white at full shooting alpha and writes depth.
                            GL11.glColor4f(1f, 1f, 1f, shooting);
                            GL11.glDepthMask(true);
                        }

                        // With 10 layers, shell j = 5 is 0.03125 longer than the beam and 3 units
                        // wider before scaling; the core (j == layers) gets no extra length or
                        // size.
                        double length = dist + (j < layers ? j * (0.0625d / layers) : 0);
                        double size = j < layers ? j * (6D / layers) : 0;
                        double w = (beam.width + size) / 2d * scale;
                        double h = (beam.height + size) / 2d * scale;
                        float minV = scroll * 2f;
                        // Repeats the texture in proportion to length over the smaller half-extent
                        // so texels stay roughly square, e.g. length 4 and min(w, h) 0.1 give 20
                        // repeats past minV.
                        float maxV = (float) (length / Math.min(w, h) / 2d) + minV;

                        tessellator.func_78382_b();

                        if (j < layers)
                        {
                            float waveScale = 1;
                            float damping = 4;
                            float speed = 1f / 2f;
                            // Ceiling of the length times four, so a length of 7.3 gives 32
                            // segments. Any positive length gives at least 4 segments, so the
                            // first and last segments are distinct.
                            double segments = MathHelper.func_76143_f(length) * 4;
                            // Thickness multiplier of the pulse travelling along the beam
                            Function<Integer, Double> func = k -> 1 + Math.max(Math.sin(time * speed - k / segments * length * waveScale) / damping, 0);

                            for (int k = 0; k < segments; ++k)
                            {
                                // Each segment spans l0 to l1, sized by func(k) at its near end
                                // and func(k+1) at its far end, so neighbouring segments share
                                // edge sizes and join without gaps.
                                double l0 = length * k / segments;
                                double l1 = length * (k + 1) / segments;

                                double d0 = func.apply(k);
                                double d1 = func.apply(k + 1);
                                double w0 = w * d0;
                                double w1 = w * d1;
                                double h0 = h * d0;
                                double h1 = h * d1;

                                // Top, bottom and two side quads of the tapered segment, each
                                // mapped 0 to 1 across and minV to maxV along.
                                tessellator.func_78374_a(-w1, h1, l1, 0.0F, maxV);
                                tessellator.func_78374_a(w1, h1, l1, 1.0F, maxV);
                                tessellator.func_78374_a(w0, h0, l0, 1.0F, minV);
                                tessellator.func_78374_a(-w0, h0, l0, 0.0F, minV);

                                tessellator.func_78374_a(w0, -h0, l0, 1.0F, minV);
                                tessellator.func_78374_a(w1, -h1, l1, 1.0F, maxV);
                                tessellator.func_78374_a(-w1, -h1, l1, 0.0F, maxV);
                                tessellator.func_78374_a(-w0, -h0, l0, 0.0F, minV);

                                tessellator.func_78374_a(-w0, -h0, l0, 0.0F, minV);
                                tessellator.func_78374_a(-w1, -h1, l1, 0.0F, maxV);
                                tessellator.func_78374_a(-w1, h1, l1, 1.0F, maxV);
                                tessellator.func_78374_a(-w0, h0, l0, 1.0F, minV);

                                tessellator.func_78374_a(w1, h1, l1, 1.0F, maxV);
                                tessellator.func_78374_a(w1, -h1, l1, 0.0F, maxV);
                                tessellator.func_78374_a(w0, -h0, l0, 0.0F, minV);
                                tessellator.func_78374_a(w0, h0, l0, 1.0F, minV);

                                // Only the first segment caps the near end at z = 0, and only the
                                // last caps the far end at the full length; middle segments stay
                                // open.
                                if (k == 0)
                                {
                                    tessellator.func_78374_a(-w0, h0, 0, 0F, 0F);
                                    tessellator.func_78374_a(w0, h0, 0, 0F, 0F);
                                    tessellator.func_78374_a(w0, -h0, 0, 0F, 0F);
                                    tessellator.func_78374_a(-w0, -h0, 0, 0F, 0F);
                                }
                                else if (k == segments - 1d)
                                {
                                    tessellator.func_78374_a(w1, -h1, length, 0F, 0F);
                                    tessellator.func_78374_a(w1, h1, length, 0F, 0F);
                                    tessellator.func_78374_a(-w1, h1, length, 0F, 0F);
                                    tessellator.func_78374_a(-w1, -h1, length, 0F, 0F);
                                }
                            }
                        }
                        else
                        {
                            // The core is a plain box with both ends capped and textured sides,
                            // with no pulse.
                            tessellator.func_78374_a(w, -h, length, 0F, 0F);
                            tessellator.func_78374_a(w, h, length, 0F, 0F);
                            tessellator.func_78374_a(-w, h, length, 0F, 0F);
                            tessellator.func_78374_a(-w, -h, length, 0F, 0F);

                            tessellator.func_78374_a(-w, h, 0, 0F, 0F);
                            tessellator.func_78374_a(w, h, 0, 0F, 0F);
                            tessellator.func_78374_a(w, -h, 0, 0F, 0F);
                            tessellator.func_78374_a(-w, -h, 0, 0F, 0F);

                            tessellator.func_78374_a(-w, h, length, 0.0F, maxV);
                            tessellator.func_78374_a(w, h, length, 1.0F, maxV);
                            tessellator.func_78374_a(w, h, 0.0F, 1.0F, minV);
                            tessellator.func_78374_a(-w, h, 0.0F, 0.0F, minV);

                            tessellator.func_78374_a(w, -h, 0.0F, 1.0F, minV);
                            tessellator.func_78374_a(w, -h, length, 1.0F, maxV);
                            tessellator.func_78374_a(-w, -h, length, 0.0F, maxV);
                            tessellator.func_78374_a(-w, -h, 0.0F, 0.0F, minV);

                            tessellator.func_78374_a(-w, -h, 0.0F, 0.0F, minV);
                            tessellator.func_78374_a(-w, -h, length, 0.0F, maxV);
                            tessellator.func_78374_a(-w, h, length, 1.0F, maxV);
                            tessellator.func_78374_a(-w, h, 0.0F, 1.0F, minV);

                            tessellator.func_78374_a(w, h, length, 1.0F, maxV);
                            tessellator.func_78374_a(w, -h, length, 0.0F, maxV);
                            tessellator.func_78374_a(w, -h, 0.0F, 0.0F, minV);
                            tessellator.func_78374_a(w, h, 0.0F, 1.0F, minV);
                        }

                        // One draw per layer, so a beam costs layers + 1 draw calls.
                        tessellator.func_78381_a();
                    }

                    GL11.glPopMatrix();
                }

                // Undoes the lighting, alpha, lighting-enable and blend changes made above before
                // popping the outer matrix.
                SHRenderHelper.resetLighting();
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glPopMatrix();
            }
        }
    }

    @Override
    public void onUpdate(Entry e, Entity anchor)
    {
        // Checked each update without partial ticks; the entry is removed as soon as the timer
        // reads exactly zero or the ability test fails.
        if (SHData.SHOOTING_TIMER.interpolate(anchor).floatValue() == 0F || !Ability.ENERGY_PROJECTION.test(anchor))
        {
            e.markForDeletion();
        }
    }
}
