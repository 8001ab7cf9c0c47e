/*
 * Draws a short-lived blast effect as one or more beams that run from an anchor entity to the
 * effect entity's own position. doRender interpolates both endpoints for the partial tick and then
 * works out where each beam starts. In first person it uses a camera-relative matrix, when the
 * caster is its own anchor it uses the caster's posed model through Mocap, and otherwise it uses
 * the anchor's midpoint. It then has every configured beam aspect's renderer draw each beam, with
 * an opacity that rises and falls over the effect's lifetime. The two shared instances differ in
 * fallback beam, default render data and the hero property class whose beam settings are looked
 * up.
 */
package com.selvivo.heroes.client.render.entity.effect;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.CameraHandler;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.pack.js.hero.BeamConstlnHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.beam.BeamAspect;
import com.selvivo.heroes.client.pack.json.beam.JsonBeam;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.render.Mocap;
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
import com.selvivo.heroes.util.Vectors;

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
    /**
     * Both shared renderers last 7 ticks, and their supplier gives the beam type used when the
     * looked-up render data names none.
     */
    public static final RenderBlastEffect LIGHTNING_CAST = new RenderBlastEffect(7, SHResourceHandler::getLightningBeam, BeamRenderData.LIGHTNING_CAST, RenderPropLightningCast.class);
    public static final RenderBlastEffect ENERGY_DISCHARGE = new RenderBlastEffect(7, SHResourceHandler::getEnergyManipBeam, BeamRenderData.ENERGY_DISCHARGE, RenderPropEnergyManip.class);

    /**
     * Length of the fade cycle in ticks: alpha returns to zero when the effect's age reaches this
     * value.
     */
    private final int maxTicks;
    /**
     * Called once for each render data entry that has no beam type of its own.
     */
    private final Supplier<JsonBeam> fallback;
    /**
     * Passed to getAll as the default, and also supplies the anchor body part when an entry has
     * none.
     */
    private final BeamRenderData defaultData;
    private final Class<? extends AbstractRenderPropBeam> propClass;

    public RenderBlastEffect(int maxTicks, Supplier<JsonBeam> fallback, BeamRenderData defaultData, Class<? extends AbstractRenderPropBeam> effect)
    {
        this.maxTicks = maxTicks;
        this.fallback = fallback;
        this.defaultData = defaultData;
        propClass = effect;
    }

    /**
     * Does nothing when either the anchor or the caster is null, so no matrix is pushed in that
     * case.
     */
    public void doRender(AbstractEntityBlastEffect entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        Entity anchor = entity.anchorEntity;
        EntityLivingBase caster = entity.casterEntity;

        if (anchor != null && caster != null)
        {
            HeroIteration iter = HeroTracker.iter(caster);

            boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(anchor);
            // True only when the anchor is the local player and the camera view setting is 0.
            // First-person beams are then placed from a camera matrix instead of the body model.
            boolean isFirstPerson = isClientPlayer && field_76990_c.field_78733_k.field_74320_O == 0;

            float time = entity.field_70173_aa + partialTicks;
            // Half a sine wave over the lifetime: with maxTicks 7, time 0 gives 0, time 3.5 gives
            // 1 and time 7 gives 0 again, so the beam fades in and then out.
            float alpha = (float) Math.sin(Math.PI * time / maxTicks);

            // First person ignores the caster's scale variable because offsets there are relative
            // to the camera, not to the scaled body.
            float scale = isFirstPerson ? 1 : Vars.SCALE.interpolate(caster);

            double srcX = SHRenderHelper.interpolate(anchor.field_70165_t, anchor.field_70142_S);
            double srcY = SHRenderHelper.interpolate(anchor.field_70163_u, anchor.field_70137_T);
            double srcZ = SHRenderHelper.interpolate(anchor.field_70161_v, anchor.field_70136_U);

            double dstX = SHRenderHelper.interpolate(entity.field_70165_t, entity.field_70142_S);
            double dstY = SHRenderHelper.interpolate(entity.field_70163_u, entity.field_70137_T);
            double dstZ = SHRenderHelper.interpolate(entity.field_70161_v, entity.field_70136_U);

            float yawOffset = 0.0F;
            ModelBiped biped = null;
            Matrix matrix = null;

            if (anchor == caster)
            {
                // When the caster is its own anchor, the source is raised by
                // Vectors.getOffset(caster) before any beam offsets are added.
                srcY += Vectors.getOffset(caster);

                if (isFirstPerson)
                {
                    EntityPlayerSP player = (EntityPlayerSP) anchor;

                    float pitch = SHRenderHelper.interpolate(anchor.field_70125_A, anchor.field_70127_C);
                    float yaw = SHRenderHelper.interpolate(anchor.field_70177_z, anchor.field_70126_B);

                    // Moves each angle 10% of the way toward the player's second interpolated pair
                    // of angles, so the origin trails the head slightly.
                    pitch -= (pitch - SHRenderHelper.interpolate(player.field_71155_g, player.field_71164_i)) * 0.1F;
                    yaw -= (yaw - SHRenderHelper.interpolate(player.field_71154_f, player.field_71163_h)) * 0.1F;

                    // Rotation order matters: yaw about Y first, then pitch about X, then the
                    // camera adjustment, so that offsets are turned into the view direction.
                    matrix = new Matrix();
                    matrix.rotate(-yaw, 0, 1, 0);
                    matrix.rotate(pitch, 1, 0, 0);

                    CameraHandler.orient(matrix, partialTicks);
                }
                else
                {
                    // The model and body yaw captured here are reused by Mocap.orient for every
                    // beam below.
                    biped = ModelHelper.getModel(caster);
                    yawOffset = SHRenderHelper.interpolate(caster.field_70761_aq, caster.field_70760_ar);

                    matrix = new Matrix();
                    // The inline assignment lowers srcY before it is passed, and srcY stays
                    // lowered for the beams. For a caster 1.8 tall the drop is 0.21, and it scales
                    // with height.
                    Mocap.setup(caster, matrix, scale, srcX, srcY -= 0.21F * caster.field_70131_O / 1.8F, srcZ, partialTicks);
                }
            }
            else
            {
                // For other anchors, beams start at the anchor's vertical midpoint with no
                // per-beam offset.
                srcY += anchor.field_70131_O / 2.0F;

                if (isClientPlayer && anchor instanceof EntityPlayer)
                {
                    // The local player's position sits at eye level rather than the feet, so 1.62 (the
                    // standard eye height) is removed to bring the midpoint back into line.
                    srcY -= 1.62F;
                }
            }

            GL11.glPushMatrix();
            // Shifting by the render offset minus the destination lets beam points stay in world
            // coordinates, with dst landing exactly at the entity's render position (x, y, z).
            GL11.glTranslated(x - dstX, y - dstY, z - dstZ);

            Vec3 src = Vec3.func_72443_a(srcX, srcY, srcZ);
            Vec3 dst = Vec3.func_72443_a(dstX, dstY, dstZ);
            src.func_72438_d(dst);

            // Converts to model units of 1/16: a scale of 1 becomes 0.0625, which multiplies every
            // beam offset and is also passed on to the renderer.
            scale /= 16;

            for (BeamRenderData data : AbstractRenderPropBeam.getAll(iter, caster, propClass, defaultData))
            {
                // An entry whose own type and fallback are both null draws nothing.
                JsonBeam type = data.getBeamType() == null ? fallback.get() : data.getBeamType();

                if (type != null)
                {
                    BodyPart anchorPart = data.hasAnchor() ? data.getAnchor() : defaultData.getAnchor();

                    for (BeamAspect aspect : type.aspects)
                    {
                        // preRender and postRender bracket the whole aspect, so each aspect's
                        // render state is set once for all of its beams.
                        aspect.renderer.preRender(false);

                        for (BeamConstlnHolder.Beam beam : data.getBeams())
                        {
                            // Each beam's offset moves only its own start point, while dst is
                            // shared by all beams.
                            Point3f offset = HolderAccess.getOffset(beam, isFirstPerson);
                            Vec3 beamSrc = src;

                            if (isFirstPerson)
                            {
                                // Y and Z are negated before the camera matrix is applied, so the
                                // offset axes match the rotated view.
                                Point3f point = new Point3f(offset.x * scale, -offset.y * scale, -offset.z * scale);
                                matrix.transform(point);
                                beamSrc = src.func_72441_c(point.x, point.y, point.z);
                            }
                            else if (anchor == caster)
                            {
                                BodyPart part = HolderAccess.getAnchor(beam);
                                // A beam's own anchor body part takes priority, then the entry's,
                                // then the default data's.
                                beamSrc = Vectors.add(src, Mocap.orient(caster, biped, part == null ? anchorPart : part, offset, matrix, yawOffset, scale, isClientPlayer));
                            }

                            // Opacity at each end is the aspect's start or end opacity scaled by
                            // the shared fade alpha.
                            aspect.renderer.render(entity, beam.size, aspect.scale, beam.seed, beamSrc, dst, data.getColor(),
                                    alpha * aspect.opacityStart, alpha * aspect.opacityEnd,
                                    1, 1, time, scale,
                                    isClientPlayer, isFirstPerson, partialTicks);
                        }

                        aspect.renderer.postRender(false);
                    }
                }
            }

            GL11.glPopMatrix();
        }
    }

    /**
     * No texture is returned here; drawing is left to the beam aspect renderers.
     */
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return null;
    }

    /**
     * Render entry point. The cast throws ClassCastException if this renderer is given any other
     * entity type.
     */
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        doRender((AbstractEntityBlastEffect) entity, x, y, z, entityYaw, partialTicks);
    }
}
