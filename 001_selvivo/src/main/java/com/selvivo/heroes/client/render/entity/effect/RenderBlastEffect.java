/*
 * Renders a short-lived beam from an anchor entity to the blast-effect entity. It fades in and out
 * along a sine curve over maxTicks. The two presets differ only in their fallback beam type,
 * default render data and the beam property class. For each BeamRenderData collected for the
 * caster, a beam type is chosen, and every beam's start point is built in one of three ways: from
 * the view angles in first person, from the caster's posed body part in third person, or from the
 * anchor's centre when the anchor is a different entity.
 */
package com.selvivo.heroes.client.render.entity.effect;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.json.beam.IBeamRenderer;
import com.selvivo.heroes.client.json.beam.JsonBeam;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.client.render.effect.Beam;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropBeam;
import com.selvivo.heroes.client.render.hero.property.BeamRenderData;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyManip;
import com.selvivo.heroes.client.render.hero.property.RenderPropLightningCast;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.AbstractEntityBlastEffect;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.VectorHelper;

import java.util.function.Supplier;

import javax.vecmath.Point3f;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class RenderBlastEffect extends Render
{
    public static final RenderBlastEffect LIGHTNING_CAST = new RenderBlastEffect(7, SHResourceHandler::getLightningBeam, BeamRenderData.LIGHTNING_CAST, RenderPropLightningCast.class);
    public static final RenderBlastEffect ENERGY_DISCHARGE = new RenderBlastEffect(7, SHResourceHandler::getEnergyManipBeam, BeamRenderData.ENERGY_DISCHARGE, RenderPropEnergyManip.class);

    private final int maxTicks;
    private final Supplier<JsonBeam> fallback;
    private final BeamRenderData defaultData;
    private final Class<? extends AbstractRenderPropBeam> propClass;

    /**
     * The constructor parameter effect is stored as propClass.
     */
    public RenderBlastEffect(int maxTicks, Supplier<JsonBeam> fallback, BeamRenderData defaultData, Class<? extends AbstractRenderPropBeam> effect)
    {
        this.maxTicks = maxTicks;
        this.fallback = fallback;
        this.defaultData = defaultData;
        propClass = effect;
    }

    public void doRender(AbstractEntityBlastEffect entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        Entity anchor = entity.anchorEntity;
        EntityLivingBase caster = entity.casterEntity;

        if (anchor != null && caster != null)
        {
            HeroIteration iter = HeroTracker.iter(caster);
            boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(anchor);
            // First person means the anchor is the client player and the game setting
            // field_74320_O is 0.
            boolean isFirstPerson = isClientPlayer && field_76990_c.field_78733_k.field_74320_O == 0;
            float time = entity.field_70173_aa + partialTicks;

            // With maxTicks 7: time 0 gives 0, time 3.5 gives 1 and time 7 gives about 0, a single
            // rise and fall over the effect's life.
            float alpha = (float) Math.sin(Math.PI * time / maxTicks);
            float scale = isFirstPerson ? 1.0F : Vars.SCALE.interpolate(caster);

            double srcX = SHRenderHelper.interpolate(anchor.field_70165_t, anchor.field_70142_S);
            double srcY = SHRenderHelper.interpolate(anchor.field_70163_u, anchor.field_70137_T);
            double srcZ = SHRenderHelper.interpolate(anchor.field_70161_v, anchor.field_70136_U);

            double dstX = SHRenderHelper.interpolate(entity.field_70165_t, entity.field_70142_S);
            double dstY = SHRenderHelper.interpolate(entity.field_70163_u, entity.field_70137_T);
            double dstZ = SHRenderHelper.interpolate(entity.field_70161_v, entity.field_70136_U);

            float pitch = 0, yaw = 0;
            float yawOffset;
            ModelBiped biped;
            Matrix m;

            if (anchor == caster)
            {
                // When the caster is its own anchor, the start point is lifted by VectorHelper's
                // offset before any further adjustment.
                srcY += VectorHelper.getOffset(caster);

                if (isFirstPerson)
                {
                    EntityPlayerSP player = (EntityPlayerSP) anchor;
                    pitch = SHRenderHelper.interpolate(anchor.field_70125_A, anchor.field_70127_C);
                    yaw = SHRenderHelper.interpolate(anchor.field_70177_z, anchor.field_70126_B);
                    // The view angles are eased 10% toward the player's other angle fields: a
                    // pitch of 30 against 20 becomes 30 − 10 × 0.1 = 29.
                    pitch -= (pitch - SHRenderHelper.interpolate(player.field_71155_g, player.field_71164_i)) * 0.1F;
                    yaw -= (yaw - SHRenderHelper.interpolate(player.field_71154_f, player.field_71163_h)) * 0.1F;
                    yawOffset = 0;
                    biped = null;
                    m = null;
                }
                else
                {
                    biped = ModelHelper.MODEL.getOrDefault(caster, () -> null).get();
                    yawOffset = SHRenderHelper.interpolate(caster.field_70761_aq, caster.field_70760_ar);
                    // The assignment inside the call also lowers srcY by 0.21 × height/1.8 before
                    // src is built, so the posed model and the beam source share that height.
                    Mocap.setup(caster, m = new Matrix(), srcX, srcY -= 0.21F * caster.field_70131_O / 1.8F, srcZ, partialTicks);
                }
            }
            else
            {
                // A different anchor starts the beam at its vertical middle.
                srcY += anchor.field_70131_O / 2;
                yawOffset = 0;
                biped = null;
                m = null;

                if (isClientPlayer && anchor instanceof EntityPlayer)
                {
                    // The client player's position is taken at eye level, so the eye height is
                    // removed.
                    srcY -= 1.62F;
                }
            }

            GL11.glPushMatrix();
            // x − dstX cancels the entity's world position, so everything after this is drawn in
            // world coordinates.
            GL11.glTranslated(x - dstX, y - dstY, z - dstZ);

            Vec3 src = Vec3.func_72443_a(srcX, srcY, srcZ);
            Vec3 dst = Vec3.func_72443_a(dstX, dstY, dstZ);
            src.func_72438_d(dst);

            // Beam offsets are multiplied by this, so at scale 1 an offset of 16 moves one block.
            scale /= 16;

            for (BeamRenderData data : AbstractRenderPropBeam.getAll(iter, caster, propClass, defaultData))
            {
                JsonBeam type = data.getBeamType() == null ? fallback.get() : data.getBeamType();

                if (type != null)
                {
                    // Copies are needed because scale, pitch and yaw are reassigned above and
                    // cannot be captured by the lambda.
                    final float scaleCopy = scale;
                    final float pitchCopy = pitch;
                    final float yawCopy = yaw;

                    // A render-data anchor overrides the preset's default; a per-beam anchor below
                    // overrides both.
                    BodyPart anchorPart = data.hasAnchor() ? data.getAnchor() : defaultData.getAnchor();

                    IBeamRenderer.renderBeams(entity, type, data.getColor(), alpha, time, scale, partialTicks, func ->
                    {
                        for (Beam beam : data.getBeams())
                        {
                            Point3f offset = beam.getOffset(isFirstPerson);
                            Vec3 beamSrc = src;

                            if (isFirstPerson)
                            {
                                // The Y and Z offsets are negated, then the vector is rotated by
                                // pitch and then by yaw, so the offset follows where the player
                                // looks.
                                Vec3 v = Vec3.func_72443_a(offset.x * scaleCopy, -offset.y * scaleCopy, -offset.z * scaleCopy);
                                v.func_72440_a(-(float) Math.toRadians(pitchCopy));
                                v.func_72442_b(-(float) Math.toRadians(yawCopy));
                                beamSrc = VectorHelper.add(src, v);
                            }
                            else if (anchor == caster)
                            {
                                BodyPart part = beam.getAnchor() == null ? anchorPart : beam.getAnchor();
                                // Mocap.orient turns the body-part offset through the matrix
                                // prepared by Mocap.setup. A beam with no anchor and no view
                                // angles keeps the plain src.
                                beamSrc = VectorHelper.add(src, Mocap.orient(caster, biped, part, offset, m, yawOffset, scaleCopy, isClientPlayer));
                            }

                            func.consume(beamSrc, dst, beam.getSize());
                        }
                    });
                }
            }

            GL11.glPopMatrix();
        }
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // Blast effects have no entity texture of their own.
        return null;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        // The cast means this renderer must only be registered for AbstractEntityBlastEffect
        // entities.
        doRender((AbstractEntityBlastEffect) entity, x, y, z, entityYaw, partialTicks);
    }
}
