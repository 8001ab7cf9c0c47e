/*
 * Draws a living entity's beam attacks, one enum constant per beam power, each tied to a
 * condition, an interpolated timer, a fallback beam type and a render property class. doRender
 * runs only while the timer is above zero. It works out view angles and, in third person, builds
 * the body matrix with Mocap.setup. Then, for each BeamRenderData from the hero's properties, it
 * sets up the GL rotation and hands the start and end points of every Beam to IBeamRenderer.
 * onUpdate marks the entry for deletion once the timer is zero or the condition fails.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.json.beam.IBeamRenderer;
import com.selvivo.heroes.client.json.beam.JsonBeam;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.client.render.hero.property.AbstractRenderPropBeam;
import com.selvivo.heroes.client.render.hero.property.BeamRenderData;
import com.selvivo.heroes.client.render.hero.property.RenderPropChargedBeam;
import com.selvivo.heroes.client.render.hero.property.RenderPropColdGun;
import com.selvivo.heroes.client.render.hero.property.RenderPropEnergyProj;
import com.selvivo.heroes.client.render.hero.property.RenderPropHeatVision;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.SHDataInterp;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.predicate.DataPredicate;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.VectorHelper;
import com.google.common.collect.ImmutableList;

import java.util.function.Supplier;

import javax.vecmath.Point3f;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public enum EffectBeam implements Effect
{
    HEAT_VISION(Modifier.HEAT_VISION, Vars.HEAT_VISION_TIMER, SHResourceHandler::getHeatVisionBeam, RenderPropHeatVision.class),
    ENERGY_PROJ(Modifier.ENERGY_PROJECTION, Vars.ENERGY_PROJECTION_TIMER, SHResourceHandler::getEnergyProjBeam, RenderPropEnergyProj.class),
    CHARGED_BEAM(Modifier.CHARGED_BEAM, Vars.BEAM_SHOOTING_TIMER, SHResourceHandler::getChargedBeam, RenderPropChargedBeam.class),
    COLD_BEAM(EffectBeam::isUsingColdGun, Vars.GUN_SHOOTING_TIMER, SHResourceHandler::getEnergyManipBeam, RenderPropColdGun.class, BeamRenderData.COLD_GUN);

    /**
     * Used by each constant without its own default data: two head beams at x -2 and 2, y -3.5,
     * each 1 wide and 0.5 high, in red.
     */
    public static final BeamRenderData DEFAULT_DATA;

    static
    {
        ImmutableList.Builder<Beam> builder = ImmutableList.builder();
        builder.add(new Beam(-2, -3.5F, 0, 1, 0.5F));
        builder.add(new Beam(2, -3.5F, 0, 1, 0.5F));

        DEFAULT_DATA = new BeamRenderData(builder.build(), SHRenderHelper.RED, BodyPart.HEAD);
    }

    private final DataPredicate predicate;
    private final SHDataInterp<Float> data;
    private final Supplier<JsonBeam> fallback;
    /**
     * Null for all constants but COLD_BEAM; doRender then uses DEFAULT_DATA.
     */
    private final BeamRenderData defaultData;
    private final Class<? extends AbstractRenderPropBeam> propClass;

    private EffectBeam(DataPredicate predicate, SHDataInterp<Float> data, Supplier<JsonBeam> fallback, Class<? extends AbstractRenderPropBeam> prop)
    {
        this(predicate, data, fallback, prop, null);
    }

    private EffectBeam(DataPredicate predicate, SHDataInterp<Float> data, Supplier<JsonBeam> fallback, Class<? extends AbstractRenderPropBeam> prop, BeamRenderData defaultData)
    {
        this.predicate = predicate;
        this.fallback = fallback;
        this.propClass = prop;
        this.data = data;
        this.defaultData = defaultData;
    }

    @Override
    public void doRender(Effect.Entry e, EntityLivingBase anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        float timer = data.interpolate(anchor);

        if (timer > 0)
        {
            HeroIteration iteration = HeroTracker.iter(anchor);
            float headYaw = SHRenderHelper.interpolate(anchor.field_70759_as, anchor.field_70758_at);
            float time = anchor.field_70173_aa + partialTicks;
            double range = Vars.HEAT_VISION_LENGTH.interpolate(anchor);
            double yOffset = VectorHelper.getOffset(anchor);
            float pitch = SHRenderHelper.interpolate(anchor.field_70125_A, anchor.field_70127_C);

            ModelBiped biped = null;
            Matrix m = null;

            if (isFirstPerson)
            {
                final EntityPlayerSP player = (EntityPlayerSP) anchor;
                // In first person the pitch moves a tenth of the way toward the player's other
                // interpolated pitch: 30 against 20 gives 30 - 10 * 0.1 = 29.
                pitch -= (pitch - SHRenderHelper.interpolate(player.field_71155_g, player.field_71164_i)) * 0.1F;
            }
            else
            {
                double x = SHRenderHelper.interpolate(anchor.field_70165_t, anchor.field_70142_S);
                double y = SHRenderHelper.interpolate(anchor.field_70163_u, anchor.field_70137_T);
                double z = SHRenderHelper.interpolate(anchor.field_70161_v, anchor.field_70136_U);

                // In third person the offset is lowered by 0.21 per 1.8 of field_70131_O and added
                // to y, so the matrix from Mocap.setup and the GL translate below both use the
                // same yOffset.
                yOffset -= 0.21F * anchor.field_70131_O / 1.8F;
                y += yOffset;

                biped = ModelHelper.MODEL.getOrDefault(anchor, () -> null).get();
                // m and biped stay null in first person; renderBeams only uses them on the
                // third-person anchored path.
                Mocap.setup(anchor, m = new Matrix(), x, y, z, partialTicks);
            }

            GL11.glPushMatrix();
            GL11.glTranslatef(0, (float) yOffset, 0);

            BeamRenderData defData = defaultData == null ? DEFAULT_DATA : defaultData;

            for (BeamRenderData data : AbstractRenderPropBeam.getAll(iteration, anchor, propClass, defData))
            {
                // A property without a beam type uses the constant's fallback; if that is null
                // too, this data draws nothing.
                JsonBeam type = data.getBeamType() == null ? fallback.get() : data.getBeamType();

                if (type != null)
                {
                    final BodyPart anchorPart = data.hasAnchor() ? data.getAnchor() : defData.getAnchor();
                    float yaw;

                    // Picks the yaw source: first person eases field_70177_z a tenth of the way
                    // toward the player's other yaw, anchored or body-anchored data follow the
                    // body yaw, and free beams follow the head.
                    if (isFirstPerson)
                    {
                        final EntityPlayerSP player = (EntityPlayerSP) anchor;
                        yaw = SHRenderHelper.interpolate(anchor.field_70177_z, anchor.field_70126_B);
                        yaw -= (yaw - SHRenderHelper.interpolate(player.field_71154_f, player.field_71163_h)) * 0.1F;
                    }
                    else if (data.hasAnchor() || data.isBodyAnchored())
                    {
                        yaw = SHRenderHelper.interpolate(anchor.field_70761_aq, anchor.field_70760_ar);
                    }
                    else
                    {
                        yaw = headYaw;
                    }
                    GL11.glPushMatrix();
                    GL11.glRotatef(-yaw, 0, 1, 0);

                    // Pitch is applied to GL only for first person and free beams; anchored beams
                    // get their pitch on the end point in renderBeams instead.
                    if (isFirstPerson || !(data.hasAnchor() || data.isBodyAnchored()))
                    {
                        GL11.glRotatef(pitch, 1, 0, 0);
                    }

                    // A SCALE of 1 gives 0.0625.
                    float scale = Vars.SCALE.interpolate(anchor) / 16.0F;

                    renderBeams(anchor, type, data, m, biped, anchorPart, headYaw, yaw, pitch, range, timer, time, scale, partialTicks, isClientPlayer, isFirstPerson);
                    GL11.glPopMatrix();
                }
            }
            GL11.glPopMatrix();
        }
    }

    private void renderBeams(EntityLivingBase anchor, JsonBeam type, BeamRenderData data, Matrix m, ModelBiped biped, BodyPart anchorPart, float headYaw, float yaw, float pitch, double range, float timer, float time, float scale, float partialTicks, boolean isClientPlayer, boolean isFirstPerson)
    {
        // Each Beam of the data gives one src and dst pair in the GL space set up by doRender,
        // passed to the consumer with the beam's size.
        IBeamRenderer.renderBeams(anchor, type, data.getColor(), timer, time, scale, partialTicks, func ->
        {
            for (Beam beam : data.getBeams())
            {
                Point3f offset = beam.getOffset(isFirstPerson);

                Vec3 dst, src;

                if (isFirstPerson)
                {
                    // In first person the end is straight ahead at range; anchored beams negate
                    // the Y and Z of their offset, and free ones subtract 0.2 from Y and Z.
                    dst = Vec3.func_72443_a(0, 0, range);

                    if (data.hasAnchor())
                    {
                        src = Vec3.func_72443_a(offset.x * scale, -offset.y * scale, -offset.z * scale);
                    }
                    else
                    {
                        src = Vec3.func_72443_a(offset.x * scale, offset.y * scale - 0.2F, offset.z * scale - 0.2F);
                    }
                }
                else
                {
                    // The end point rises by 4 * scale, shrinking as pitch nears 90 either way:
                    // scale 0.0625 gives 0.25 at pitch 0, 0.125 at pitch 45 and 0 at 90.
                    dst = Vec3.func_72443_a(0, 4.0F * scale * (1 - Math.abs(pitch) / 90.0F), range);

                    if (data.hasAnchor())
                    {
                        // A beam's own anchor overrides the data's part, which itself falls back
                        // to the default data's part.
                        BodyPart part = beam.getAnchor() == null ? anchorPart : beam.getAnchor();
                        src = Mocap.orient(anchor, biped, part, offset, m, 0, scale, isClientPlayer);
                    }
                    else
                    {
                        // Free beams start 4 scaled units forward of their offset, and for
                        // entities other than the client player they are lowered by 2 * scale when
                        // func_70093_af() is true, as in Mocap.orient.
                        src = Vec3.func_72443_a(offset.x * scale, offset.y * scale, (offset.z + 4) * scale);

                        if (!isClientPlayer && anchor.func_70093_af())
                        {
                            src.field_72448_b -= 2.0F * scale;
                        }
                    }

                    // GL was turned only by body yaw on this path, so the end point is pitched
                    // here and turned by the difference between body and head yaw.
                    if (data.hasAnchor() || data.isBodyAnchored())
                    {
                        dst.func_72440_a(-(float) Math.toRadians(pitch));
                        dst.func_72442_b((float) Math.toRadians(yaw - headYaw));
                    }
                }
                func.consume(src, dst, beam.getSize());
            }
        });
    }

    @Override
    public void onUpdate(Effect.Entry e, EntityLivingBase anchor)
    {
        // The entry is dropped once the timer reads zero or the constant's condition no longer
        // holds for the entity.
        if (data.interpolate(anchor) == 0 || !predicate.test(anchor))
        {
            e.markForDeletion();
        }
    }

    /**
     * True only when func_70694_bm() gives a stack whose func_77973_b() is the cold gun.
     */
    private static boolean isUsingColdGun(EntityLivingBase e, Hero h)
    {
        return e.func_70694_bm() != null && e.func_70694_bm().func_77973_b() == ModItems.coldGun;
    }
}
