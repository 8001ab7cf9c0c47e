/*
 * Draws tentacles from the anchor's body to each live EntityTentacle whose id is listed in the
 * anchor's TENTACLES variable, as a curve built from a source point, a control point and a
 * destination. The source comes from the prop's per-tentacle offset, which is fitted to a captured
 * body part in third person, turned by body or head yaw and moved to world space. The destination
 * is the tentacle entity, or a point on the entity it has hooked, and while the extend timer is
 * below 1 the tip slides along the curve. The segment model is repeated along the sampled curve,
 * and a head model is placed at the tip. onUpdate removes the effect once the timer reaches 0 or
 * the tentacle modifier no longer applies.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.js.hero.ModelHolder;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.model.TblModelBase;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropTentacles;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.EntityTentacle;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.VectorHelper;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public enum EffectTentacles implements Effect
{
    INSTANCE;

    @Override
    public void doRender(Effect.Entry e, EntityLivingBase anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        // Holds entity ids, not entities; when the variable is unset, nothing is drawn.
        List<Integer> list = Vars.TENTACLES.get(anchor);

        if (list != null)
        {
            HeroRenderer renderer = HeroRenderer.get(HeroTracker.iter(anchor), anchor);
            RenderPropTentacles prop = renderer.getProp(RenderPropTentacles.class, anchor);

            if (prop != null && (prop.getSegment() != null || prop.getHead() != null))
            {
                float yaw = SHRenderHelper.interpolate(anchor.field_70761_aq, anchor.field_70760_ar);
                // In first person the scale is fixed at 1/16; otherwise it is the interpolated
                // SCALE divided by 16, so a SCALE of 2 gives 0.125.
                float scale = (isFirstPerson ? 1 : Vars.SCALE.interpolate(anchor).floatValue()) / 16;
                // In first person biped stays null, so no body-part capture takes place.
                ModelBiped biped = isFirstPerson ? null : ModelHelper.MODEL.getOrDefault(anchor, (Supplier<ModelBiped>) () -> null).get();
                Matrix m = new Matrix();

                m.scale(-1, 1, 1);

                if (isFirstPerson)
                {
                    yaw = SHRenderHelper.interpolate(anchor.field_70177_z, anchor.field_70126_B);
                }

                if (anchor.field_70173_aa == 0)
                {
                    anchor.field_70142_S = anchor.field_70165_t;
                    anchor.field_70137_T = anchor.field_70163_u;
                    anchor.field_70136_U = anchor.field_70161_v;
                }

                double x = anchor.field_70142_S + (anchor.field_70165_t - anchor.field_70142_S) * partialTicks;
                double y = anchor.field_70137_T + (anchor.field_70163_u - anchor.field_70137_T) * partialTicks;
                double z = anchor.field_70136_U + (anchor.field_70161_v - anchor.field_70136_U) * partialTicks;
                float timer = FiskMath.curve(Vars.TENTACLE_EXTEND_TIMER.interpolate(anchor, partialTicks).floatValue());

                GL11.glPushMatrix();
                // EffectRenderHandler already translated by the anchor's position minus the
                // dispatcher offsets, so undoing x, y and z here leaves world coordinates, and src
                // and dst can be given as world positions.
                GL11.glTranslated(-x, -y, -z);
                // y is shifted after the translation, so only the source base moves and the GL
                // matrix does not.
                y += VectorHelper.getOffset(anchor) - (isFirstPerson ? 0 : 0.21F * scale * 16);

                for (int i = 0; i < list.size(); ++i)
                {
                    Entity ent = anchor.field_70170_p.func_73045_a(list.get(i));

                    if (ent instanceof EntityTentacle && ent.func_70068_e(anchor) < 65536)
                    {
                        EntityTentacle entity = (EntityTentacle) ent;

                        if (prop.getSegment() != null)
                        {
                            HolderAccess.prime(prop.getSegment(), entity);
                        }
                        if (prop.getHead() != null)
                        {
                            HolderAccess.prime(prop.getHead(), entity);
                        }

                        RenderPropTentacles.Tentacle tentacle;

                        // A tentacle entity whose index is outside the prop's list, or whose slot
                        // is null, is skipped.
                        if (entity.getIndex() < PropAccess.getTentacles(prop).size() && (tentacle = PropAccess.getTentacles(prop).get(entity.getIndex())) != null)
                        {
                            Point3f p = tentacle.getOffset(isFirstPerson);
                            Vec3 src;

                            if (isFirstPerson)
                            {
                                src = Vec3.func_72443_a(p.x * scale, p.y * scale - 0.2F, p.z * scale - 0.2F);
                            }
                            else
                            {
                                if (prop.anchor.getBodyPart() != null || tentacle.getAnchor() != null)
                                {
                                    BodyPart part = tentacle.getAnchor() == null ? prop.anchor.getBodyPart() : tentacle.getAnchor();
                                    p = new Point3f(-p.x, p.y, p.z);

                                    // The matrix is pushed before the capture and popped after the
                                    // transform, so each tentacle's point starts from the same
                                    // mirrored matrix.
                                    m.push();

                                    if (biped != null && part != null)
                                    {
                                        m = Mocap.capture(part.getPart(biped), m, scale);
                                    }

                                    p.scale(scale);
                                    m.transform(p);
                                    m.pop();

                                    src = Vec3.func_72443_a(p.x, p.y, p.z);
                                }
                                else
                                {
                                    src = Vec3.func_72443_a(p.x * scale, p.y * scale, p.z * scale);
                                }

                                // When func_70093_af is true for anchors other than the client
                                // player, the source is lowered by 2 × scale, which is 0.125 at a
                                // scale of 1/16.
                                if (anchor.func_70093_af() && !FiskHeroes.proxy.isClientPlayer(anchor))
                                {
                                    src.field_72448_b -= 2 * scale;
                                }
                            }

                            // The offset is rotated by the negative yaw first and then added to
                            // the anchor position; reversing the order would swing it around the
                            // world origin.
                            src.func_72442_b(-(float) Math.toRadians(yaw));
                            src = src.func_72441_c(x, y, z);

                            Vec3 dst = VectorHelper.getPosition(entity, partialTicks);
                            float anchorTimer = 0;

                            // The hooked point is pushed out from the hooked entity's position
                            // along the anchor's rotation by half of the smaller of its two size
                            // fields plus the tentacle's own field, then raised by half the hooked
                            // entity's field_70131_O.
                            if (entity.hookedEntity != null)
                            {
                                dst = Vec3.func_72443_a(0, 0, -(Math.min(entity.hookedEntity.field_70130_N, entity.hookedEntity.field_70131_O) + entity.field_70130_N) / 2);
                                dst.func_72440_a(-(float) Math.toRadians(anchor.field_70125_A));
                                dst.func_72442_b(-(float) Math.toRadians(anchor.field_70177_z));
                                dst = VectorHelper.add(dst, VectorHelper.getPosition(entity.hookedEntity, partialTicks));
                                dst.field_72448_b += entity.hookedEntity.field_70131_O / 2;

                                if (entity.hookedEntity instanceof EntityPlayer)
                                {
                                    dst.field_72448_b += VectorHelper.getOffset((EntityPlayer) entity.hookedEntity) - Vars.SCALE.get(entity.hookedEntity).floatValue() * 1.62F;
                                }
                            }
                            else if ((anchorTimer = SHRenderHelper.interpolate(entity.anchorTimer, entity.prevAnchorTimer)) > 0)
                            {
                                dst = VectorHelper.add(dst, VectorHelper.multiply(entity.anchorDir, -3 * scale));
                            }

                            // Bezier control point, pushed further out the longer the tentacle is
                            double dist = src.func_72438_d(dst);
                            Vec3 mid = Vec3.func_72443_a(tentacle.getDirection().field_72450_a * scale, tentacle.getDirection().field_72448_b * scale, tentacle.getDirection().field_72449_c * scale);
                            // The factor never falls below 1.5; for example a distance of 1 gives
                            // log 2.5 ≈ 0.92, so the factor becomes 1.5, while a distance of 4
                            // gives log 10 ≈ 2.30.
                            mid = VectorHelper.multiply(mid, Math.max(Math.log(dist * 2.5), 1.5));
                            mid.func_72442_b(-(float) Math.toRadians(yaw));
                            mid = VectorHelper.add(src, mid);

                            // While extending, the tip moves to the curve point at fraction timer,
                            // and mid is interpolated with src by min(timer × 1.25, 1), which is
                            // 0.625 at a timer of 0.5.
                            if (timer < 1)
                            {
                                dst = VectorHelper.bez(src, mid, dst, timer);
                                mid = VectorHelper.interpolate(mid, src, Math.min(timer * 1.25F, 1));
                            }

                            if (prop.getSegment() != null)
                            {
                                renderTentacle(s -> renderModel(renderer, anchor, prop.getSegment(), s), src, mid, dst, prop.segmentLength, prop.segments);
                            }

                            if (prop.getHead() != null)
                            {
                                Vec3 v0 = mid;
                                Vec3 v1 = dst;

                                GL11.glPushMatrix();
                                GL11.glTranslated(v1.field_72450_a, v1.field_72448_b, v1.field_72449_c);

                                // The head faces from v0 to v1; when hooked it faces from the
                                // anchor's position instead of from the control point.
                                if (entity.hookedEntity != null)
                                {
                                    v0 = VectorHelper.getPosition(anchor, partialTicks);
                                }
                                else if (anchorTimer > 0)
                                {
                                    // f = anchorTimer × timer blends the head direction toward
                                    // anchorDir, so at full extension and an anchorTimer of 1, v0
                                    // becomes zero and v1 becomes anchorDir.
                                    float f = anchorTimer * timer;
                                    v0 = VectorHelper.multiply(v0, 1.0F - f);
                                    v1 = VectorHelper.interpolate(entity.anchorDir, v1, f);
                                }

                                SHRenderHelper.faceVec(v0, v1);
                                GL11.glRotatef(-90, 1, 0, 0);

                                renderModel(renderer, anchor, prop.getHead(), 1 / 16F);
                                GL11.glPopMatrix();
                            }
                        }
                    }
                }

                GL11.glPopMatrix();
            }
        }
    }

    /**
     * Skipped when the holder has no model; otherwise it renders once with texture layer 0 and, if
     * layer 1 exists, a second time between setupRenderHero and finishRenderHero, with the holder
     * reapplied before each pass.
     */
    public static void renderModel(HeroRenderer renderer, Entity entity, ModelHolder model, float f)
    {
        TblModelBase modelBase = HolderAccess.getModel(model);

        if (modelBase != null)
        {
            renderer.bindTexture(entity, model.texture, 0);
            HolderAccess.apply(model);
            modelBase.render(f);

            if (model.texture.hasTexture(1))
            {
                SHRenderHelper.setupRenderHero(true);
                renderer.bindTexture(entity, model.texture, 1);
                HolderAccess.apply(model);
                modelBase.render(f);
                SHRenderHelper.finishRenderHero(true);
            }
        }
    }

    public static void renderTentacle(Consumer<Float> render, Vec3 src, Vec3 mid, Vec3 dst, float segLength, int segments)
    {
        // The segment length comes in model units and is divided by 16 so it can be compared with
        // curve distances.
        segLength /= 16;

        GL11.glColor4f(1, 1, 1, 1);

        // When RenderManager.field_85095_o is set, the three control points are also drawn as an
        // untextured, unlit line strip.
        if (RenderManager.field_85095_o)
        {
            Tessellator tessellator = Tessellator.field_78398_a;

            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glDisable(GL11.GL_TEXTURE_2D);

            tessellator.func_78371_b(GL11.GL_LINE_STRIP);
            tessellator.func_78377_a(src.field_72450_a, src.field_72448_b, src.field_72449_c);
            tessellator.func_78377_a(mid.field_72450_a, mid.field_72448_b, mid.field_72449_c);
            tessellator.func_78377_a(dst.field_72450_a, dst.field_72448_b, dst.field_72449_c);
            tessellator.func_78381_a();

            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_LIGHTING);
        }

        // The curve is sampled at segments + 1 points from src to dst; with 0 segments the array
        // holds only src and no piece is drawn.
        Vec3[] vecs = new Vec3[segments + 1];
        vecs[0] = src;

        for (int i = 1; i <= segments; ++i)
        {
            float f = i / (float) segments;
            vecs[i] = VectorHelper.bez(src, mid, dst, f);
        }

        // Each piece is drawn in its own matrix, starting at its first point and turned toward the
        // next one.
        for (int i = 1; i < vecs.length; ++i)
        {
            Vec3 v0 = vecs[i - 1];
            Vec3 v1 = vecs[i];

            GL11.glPushMatrix();
            GL11.glTranslated(v0.field_72450_a, v0.field_72448_b, v0.field_72449_c);
            SHRenderHelper.faceVec(v0, v1);
            GL11.glRotatef(-90, 1, 0, 0);

            float segDist = (float) v0.func_72438_d(v1);
            float f = 0;

            render.accept(1 / 16F);

            // Repeat the segment model along the curve piece until it is filled
            while ((f += segLength) <= segDist)
            {
                GL11.glTranslatef(0, -Math.min(segLength, segDist - f), 0);
                render.accept(1 / 16F);
            }

            GL11.glPopMatrix();
        }
    }

    /**
     * Runs as the entry's per-tick hook and only marks the entry; the deletion itself is left to
     * the entry.
     */
    @Override
    public void onUpdate(Effect.Entry e, EntityLivingBase anchor)
    {
        if (Vars.TENTACLE_EXTEND_TIMER.interpolate(anchor).floatValue() == 0 || !Modifier.TENTACLES.test(anchor))
        {
            e.markForDeletion();
        }
    }
}
