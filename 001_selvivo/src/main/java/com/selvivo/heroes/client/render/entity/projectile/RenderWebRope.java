/*
 * Draws a web rope projectile on the client in two parts. The first part is a textured rope from
 * the projectile, or from a point beside an entity it has hooked, to an end point on its
 * attachment. The second is a small four-faced hook at the projectile. render works out both rope
 * ends in world space and hands them to renderRope; the end comes from a first-person hand offset,
 * a third-person arm position carried through the model matrices, or the attachment's middle. Once
 * the rope is detached, render writes the end point into the entity's end fields on the first tick
 * and reads it back afterward, so the end stays fixed while alpha fades.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.json.animation.Animation;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.render.Mocap;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.VectorHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.function.Supplier;

import javax.vecmath.Point3f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class RenderWebRope extends Render {
    /**
     * Texture for the hook, returned by func_110775_a and bound before the hook is drawn.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/web.png");
    /**
     * Texture for the rope, bound directly inside renderRope.
     */
    public static final ResourceLocation TEXTURE_ROPE = new ResourceLocation("fiskheroes", "textures/models/web_rope.png");

    /**
     * Draws the rope, then the hook, between setupRenderHero and finishRenderHero. The x, y and z
     * passed in are replaced by the rope source relative to the camera whenever there is an
     * attachment, so the hook then sits at the rope's source.
     */
    public void render(EntityWebRope entity, double x, double y, double z, float rotation, float partialTicks) {
        // Fades out over 60 ticks after detaching: 30 ticks detached with partialTicks 0 gives 1 -
        // 30/60 = 0.5.
        float alpha = entity.isDetached() ? 1F - (entity.ticksDetached + partialTicks) / 60F : 1F;
        // Stays zero unless a hooked entity sets it, and the hook rotation further down reuses it.
        float yawOffset = 0F;

        SHRenderHelper.setupRenderHero(false);

        if (entity.getShooter() instanceof EntityLivingBase) {
            EntityLivingBase shooter = (EntityLivingBase) entity.getShooter();
            Entity target = entity.getAttachment();

            if (target != null) {
                // True only when the camera setting reads zero and the attachment is the local
                // client player; then no model is looked up, and a fixed hand offset replaces the
                // arm position.
                boolean isFirstPerson = field_76990_c.field_78733_k.field_74320_O == 0 && target == Minecraft.func_71410_x().field_71439_g;
                // The fallback supplier returns null, so biped is null when the attachment has no
                // registered model.
                ModelBiped biped = isFirstPerson ? null : ModelHelper.MODEL.getOrDefault(target, (Supplier<ModelBiped>) () -> null).get();

                Matrix matrix = new Matrix();
                Tessellator tessellator = Tessellator.field_78398_a;
                // Starts the rope at the projectile's vertical middle.
                Vec3 src = VectorHelper.getPosition(entity, partialTicks).func_72441_c(0, entity.field_70131_O / 2F, 0);
                // Interpolated attachment position; the branches below add a hand or arm offset or
                // replace the height.
                double targetPosX = SHRenderHelper.interpolate(target.field_70165_t, target.field_70169_q);
                double targetPosY = SHRenderHelper.interpolate(target.field_70163_u, target.field_70167_r);
                double targetPosZ = SHRenderHelper.interpolate(target.field_70161_v, target.field_70166_s);

                // With a hooked entity the rope starts beside that entity instead of at the
                // projectile.
                if (entity.hookedEntity != null) {
                    Vec3 pos = VectorHelper.getPosition(entity.hookedEntity, partialTicks);
                    double dx = targetPosX - pos.field_72450_a;
                    double dz = targetPosZ - pos.field_72449_c;
                    // Offset along negative z by a third of both widths, then turned around the
                    // hooked entity by the yaw toward the attachment.
                    src = Vec3.func_72443_a(0, 0, -(entity.hookedEntity.field_70130_N + entity.field_70130_N) / 3F);
                    src.func_72442_b(yawOffset = -(float) (Math.atan2(dz, dx) + Math.PI / 2));
                    src = VectorHelper.add(src, pos);
                    src.field_72448_b += entity.hookedEntity.field_70131_O / 2F;

                    // For players the height moves from the middle by the value from getOffset,
                    // less the scaled 1.62 eye height.
                    if (entity.hookedEntity instanceof EntityPlayer) {
                        src.field_72448_b += VectorHelper.getOffset((EntityPlayer) entity.hookedEntity)
                                - Vars.SCALE.get(entity.hookedEntity).floatValue() * 1.62F;
                    }
                }
                // When the shooter holds its own rope, the end point is placed at its hand.
                if (target == shooter) {
                    if (isFirstPerson) {
                        float swingProgress = shooter.func_70678_g(partialTicks);
                        // A swing progress of 0.25 gives sin(sqrt(0.25) * PI) = sin(0.5 * PI) = 1,
                        // which adds half a radian of yaw to the offset.
                        float swingAngle = MathHelper.func_76126_a(MathHelper.func_76129_c(swingProgress) * (float) Math.PI);
                        float pitch = SHRenderHelper.interpolate(target.field_70125_A, target.field_70127_C);
                        float yaw = SHRenderHelper.interpolate(target.field_70177_z, target.field_70126_B);
                        EntityPlayerSP player = (EntityPlayerSP) shooter;

                        Vec3 v = Vec3.func_72443_a(-0.3, -0.15, 0.4);

                        // Pitch and yaw move 10% of the way toward the player's other pair of
                        // interpolated rotation values, so the hand offset lags slightly behind
                        // the view.
                        pitch -= (pitch - SHRenderHelper.interpolate(player.field_71155_g, player.field_71164_i)) * 0.1F;
                        yaw -= (yaw - SHRenderHelper.interpolate(player.field_71154_f, player.field_71163_h)) * 0.1F;

                        // The hand offset is turned by pitch first and then by yaw; rotations do
                        // not commute, so this order matters when looking up or down.
                        v.func_72440_a(-pitch * (float) Math.PI / 180F);
                        v.func_72442_b(-yaw * (float) Math.PI / 180F);
                        v.func_72442_b(swingAngle * 0.5F);

                        targetPosX += v.field_72450_a;
                        targetPosY += v.field_72448_b;
                        targetPosZ += v.field_72449_c;
                    } else {
                        BodyPart part = BodyPart.RIGHT_ARM;
                        // Arm tip in model units. A left swing mirrors x, and the step after that
                        // negates y and z, so the right arm point becomes (-0.5, 8, -2).
                        Point3f armPoint = new Point3f(-0.5F, -8, 2);

                        if (entity.animation == Animation.SWING_LEFT) {
                            part = BodyPart.LEFT_ARM;
                            armPoint.x *= -1;
                        }

                        armPoint = new Point3f(armPoint.x, -armPoint.y, -armPoint.z);

                        matrix.push();
                        // The matrix is built in a mirrored frame. It applies a web swing rotation
                        // only while the swing timer is positive, then the shooter rotations, a
                        // lift of 1.41 blocks per unit of scale and a second flip.
                        matrix.scale(-1, 1, -1);

                        Vec3 motion = SHClientUtils.getMotion(shooter);
                        float timer = SHClientUtils.getWebSwingTimer(shooter);
                        float scale = Vars.SCALE.interpolate(shooter).floatValue();

                        // Raises the end to the eye height minus 0.21 blocks per unit of scale.
                        targetPosY += SHClientUtils.getDefaultEyeHeight(shooter, scale) - 0.21F * scale;

                        if (timer > 0) {
                            double dx = src.field_72450_a - targetPosX;
                            double dy = src.field_72448_b - targetPosY;
                            double dz = src.field_72449_c - targetPosZ;
                            ModelHelper.rotateWebSwing(shooter, motion, matrix, dx, dy, dz, timer, partialTicks);
                        }

                        ModelHelper.applyRotations(shooter, motion, matrix);

                        matrix.translate(0, 1.41F * scale, 0);
                        matrix.scale(-1, -1, 1);
                        // Converts the scale to model units, sixteen per block, for the limb
                        // capture and the arm point.
                        scale /= 16F;

                        if (biped != null && part != null) {
                            // When a model exists, Mocap.capture replaces the matrix with one that
                            // includes the arm's pose.
                            matrix = Mocap.capture(part.getPart(biped), matrix, scale);
                        }

                        armPoint.scale(scale);
                        matrix.transform(armPoint);
                        matrix.pop();

                        Vec3 v = Vec3.func_72443_a(armPoint.x, armPoint.y, armPoint.z);

                        // Drops the point by two model units for sneaking shooters other than the
                        // client player.
                        if (shooter.func_70093_af() && !FiskHeroes.proxy.isClientPlayer(shooter)) {
                            v.field_72448_b -= 2F * scale;
                        }

                        // The arm point is relative to the body, so it is turned by the
                        // interpolated body yaw before being added.
                        float yaw = SHRenderHelper.interpolate(shooter.field_70761_aq, shooter.field_70760_ar);
                        v.func_72442_b(-(float) Math.toRadians(yaw));

                        targetPosX += v.field_72450_a;
                        // Subtracting 1.41 * scale * 16, which is 1.41 times the original scale,
                        // cancels the lift added to the matrix; at scale 1 that is 1.41 blocks.
                        targetPosY += v.field_72448_b - 1.41F * scale * 16F;
                        targetPosZ += v.field_72449_c;
                    }
                } else {
                    // For any other attachment only the height is reset, to the attachment's
                    // vertical middle; x and z keep the values computed above.
                    targetPosY = SHRenderHelper.interpolate(target.field_70163_u, target.field_70167_r) + target.field_70131_O / 2F;
                }

                // A detached rope stops following its attachment.
                if (entity.isDetached()) {
                    // While ticksDetached is at most 1, the current end is copied into both the
                    // end and previous end fields, so the interpolation below returns it unchanged
                    // and later ticks reuse it.
                    if (entity.ticksDetached <= 1) {
                        entity.prevEndX = entity.endX = targetPosX;
                        entity.prevEndY = entity.endY = targetPosY;
                        entity.prevEndZ = entity.endZ = targetPosZ;
                    }

                    targetPosX = SHRenderHelper.interpolate(entity.endX, entity.prevEndX);
                    targetPosY = SHRenderHelper.interpolate(entity.endY, entity.prevEndY);
                    targetPosZ = SHRenderHelper.interpolate(entity.endZ, entity.prevEndZ);
                }

                // The hook below is drawn at the rope's source position
                x = src.field_72450_a - RenderManager.field_78725_b;
                // Together with the x line, these give the rope source relative to the render
                // origin, which the hook below also uses.
                y = src.field_72448_b - RenderManager.field_78726_c;
                z = src.field_72449_c - RenderManager.field_78723_d;

                GL11.glPushMatrix();
                {
                    // Each component equals minus the value subtracted just above, so the
                    // world-space points handed to renderRope land relative to the render origin.
                    GL11.glTranslatef((float) (x - src.field_72450_a), (float) (y - src.field_72448_b),
                            (float) (z - src.field_72449_c));

                    renderRope(entity, src, Vec3.func_72443_a(targetPosX, targetPosY, targetPosZ), alpha);
                }
                GL11.glPopMatrix();
            }
        }
        // Draws the hook when that entity flag is set or an entity is hooked; without an
        // attachment, x, y and z keep the values passed in.
        if (entity.field_70254_i || entity.hookedEntity != null) {
            GL11.glPushMatrix();
            {
                GL11.glTranslatef((float) x, (float) y, (float) z);

                ForgeDirection dir = ForgeDirection.getOrientation(entity.blockSide);

                if (entity.hookedEntity != null) {
                    // Turns the hook toward the hooked entity, using the yaw stored while the rope
                    // source was computed.
                    GL11.glRotatef((float) Math.toDegrees(yawOffset) + 180, 0, 1, 0);
                } else if (dir.offsetY != 0) {
                    // Up and down sides tilt the hook 90 degrees around x, with the sign taken
                    // from the side's y offset.
                    GL11.glRotatef(-90 * dir.offsetY, 1, 0, 0);
                } else {
                    // Horizontal sides index this table by the direction's ordinal and turn the
                    // hook by that many quarter turns around y.
                    GL11.glRotatef(90 * new int[] {0, 0, 2, 0, 3, 1}[dir.ordinal()], 0, 1, 0);
                }

                Tessellator tessellator = Tessellator.field_78398_a;
                float grapple = SHRenderHelper.interpolate(entity.grappleTimer, entity.prevGrappleTimer);
                // Length and width follow the interpolated grapple timer, and the length is scaled
                // by 0.0625. A hooked entity uses -5 instead of -2 as the second length value.
                float length = FiskServerUtils.interpolate(6F, entity.hookedEntity != null ? -5F : -2F, grapple) * 0.0625F;
                float width = FiskServerUtils.interpolate(0.125F, 0.25F, grapple);

                // Face culling is turned off when the hooked entity is the client player and the
                // camera setting reads zero.
                if (FiskHeroes.proxy.isClientPlayer(entity.hookedEntity) && field_76990_c.field_78733_k.field_74320_O == 0) {
                    GL11.glDisable(GL11.GL_CULL_FACE);
                }

                // Binds the hook texture returned by func_110775_a.
                func_110777_b(entity);
                RenderHelper.func_74519_b();
                TextureUtil.func_152777_a(false, false, 1.0F);

                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glEnable(GL12.GL_RESCALE_NORMAL);
                GL11.glColor4f(1, 1, 1, alpha);

                // Four quads share the vertex at the origin and fan out to points at the hook's
                // length, each using one quarter of the texture around its centre (0.5, 0.5).
                tessellator.func_78382_b();

                // The normal points up for a hooked entity and along the block side otherwise.
                if (entity.hookedEntity != null) {
                    tessellator.func_78375_b(0, 1, 0);
                } else {
                    tessellator.func_78375_b(dir.offsetX, dir.offsetY, dir.offsetZ);
                }

                tessellator.func_78374_a(-width, 0, length, 0, 0.5);
                tessellator.func_78374_a(0, 0, 0, 0.5, 0.5);
                tessellator.func_78374_a(0, width, length, 0.5, 0);
                tessellator.func_78374_a(-width, width, length, 0, 0);

                tessellator.func_78374_a(width, 0, length, 1, 0.5);
                tessellator.func_78374_a(width, width, length, 1, 0);
                tessellator.func_78374_a(0, width, length, 0.5, 0);
                tessellator.func_78374_a(0, 0, 0, 0.5, 0.5);

                tessellator.func_78374_a(-width, 0, length, 0, 0.5);
                tessellator.func_78374_a(-width, -width, length, 0, 1);
                tessellator.func_78374_a(0, -width, length, 0.5, 1);
                tessellator.func_78374_a(0, 0, 0, 0.5, 0.5);

                tessellator.func_78374_a(0, -width, length, 0.5, 1);
                tessellator.func_78374_a(width, -width, length, 1, 1);
                tessellator.func_78374_a(width, 0, length, 1, 0.5);
                tessellator.func_78374_a(0, 0, 0, 0.5, 0.5);

                tessellator.func_78381_a();

                GL11.glDisable(GL12.GL_RESCALE_NORMAL);
                TextureUtil.func_147945_b();
            }
            GL11.glPopMatrix();
            RenderHelper.func_74519_b();
        }

        SHRenderHelper.finishRenderHero(false);
    }

    /**
     * Static, and reads only its arguments and the entity's tension, so it draws a rope between
     * any two points given in the current GL frame. It disables lighting and culling on entry and
     * enables both again on exit, leaving the rope texture bound.
     */
    public static void renderRope(EntityWebRope entity, Vec3 src, Vec3 dst, float alpha) {
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_CULL_FACE);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE_ROPE);

        Tessellator tessellator = Tessellator.field_78398_a;
        // Inverted so that full tension gives zero slack, and a slack of at most 0.001 draws one
        // straight segment instead of 24.
        float tension = 1F - SHRenderHelper.interpolate(entity.tension, entity.prevTension);
        int segments = tension <= 0.001 ? 1 : 24;
        Vec3 mid;

        // The control point sits under the higher end: it takes that end's x and z, with its
        // height blended toward the lower end by twice the slack.
        if (src.field_72448_b > dst.field_72448_b) {
            mid = Vec3.func_72443_a(src.field_72450_a,
                    FiskServerUtils.interpolate(src.field_72448_b, dst.field_72448_b, tension * 2F), src.field_72449_c);
        } else {
            mid = Vec3.func_72443_a(dst.field_72450_a,
                    FiskServerUtils.interpolate(dst.field_72448_b, src.field_72448_b, tension * 2F), dst.field_72449_c);
        }

        // When that static flag is set, draws a red line through source, control point and end,
        // and a yellow straight line from source to end, both with texturing off.
        if (RenderManager.field_85095_o) {
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            tessellator.func_78371_b(GL11.GL_LINE_STRIP);
            tessellator.func_78378_d(0xFF0000);
            tessellator.func_78377_a(src.field_72450_a, src.field_72448_b, src.field_72449_c);
            tessellator.func_78377_a(mid.field_72450_a, mid.field_72448_b, mid.field_72449_c);
            tessellator.func_78377_a(dst.field_72450_a, dst.field_72448_b, dst.field_72449_c);
            tessellator.func_78381_a();
            tessellator.func_78371_b(GL11.GL_LINE_STRIP);
            tessellator.func_78378_d(0xFFFF00);
            tessellator.func_78377_a(src.field_72450_a, src.field_72448_b, src.field_72449_c);
            tessellator.func_78377_a(dst.field_72450_a, dst.field_72448_b, dst.field_72449_c);
            tessellator.func_78381_a();
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }

        // halfWidth is 0.5 / 32 = 0.015625, and inset is half of that, 0.0078125.
        double size = 0.5;
        double halfWidth = size / 32;
        double inset = halfWidth - halfWidth / 2;

        float minV = 0, maxV;

        for (int i = 0; i < segments; i++) {
            // Segments walk the curve from dst toward src in equal parameter steps.
            float start = (float) i / segments;
            float end = (float) (i + 1) / segments;

            Vec3 v0 = VectorHelper.bez(dst, mid, src, start);
            Vec3 v1 = VectorHelper.bez(dst, mid, src, end);
            double dist = v0.func_72438_d(v1);
            // V grows by dist * 2 / 0.5, four units per block, and carries on through minV so the
            // texture runs unbroken across segments. For example, a 0.25-block segment starting at
            // V 1 spans V 1 to 2.
            maxV = (float) (minV + dist * 2.0 / size);

            GL11.glPushMatrix();
            {
                // Each segment is drawn in a local frame at v0 that faceVec turns toward v1, so
                // its length runs along local z from 0 to dist.
                GL11.glTranslatef((float) v0.field_72450_a, (float) v0.field_72448_b, (float) v0.field_72449_c);
                SHRenderHelper.faceVec(v0, v1);

                tessellator.func_78382_b();
                tessellator.func_78369_a(1.0F, 1.0F, 1.0F, alpha);

                // Two flat strips sit at y = +inset and -inset, and two more at x = +inset and
                // -inset; each uses a quarter of the texture width.
                tessellator.func_78374_a(-halfWidth, inset, 0, 0, minV);
                tessellator.func_78374_a(-halfWidth, inset, dist, 0, maxV);
                tessellator.func_78374_a(halfWidth, inset, dist, 0.25, maxV);
                tessellator.func_78374_a(halfWidth, inset, 0, 0.25, minV);

                tessellator.func_78374_a(halfWidth, -inset, dist, 0.5, maxV);
                tessellator.func_78374_a(-halfWidth, -inset, dist, 0.75, maxV);
                tessellator.func_78374_a(-halfWidth, -inset, 0, 0.75, minV);
                tessellator.func_78374_a(halfWidth, -inset, 0, 0.5, minV);

                tessellator.func_78374_a(inset, halfWidth, dist, 0.25, maxV);
                tessellator.func_78374_a(inset, -halfWidth, dist, 0.5, maxV);
                tessellator.func_78374_a(inset, -halfWidth, 0, 0.5, minV);
                tessellator.func_78374_a(inset, halfWidth, 0, 0.25, minV);

                tessellator.func_78374_a(-inset, -halfWidth, 0, 0.75, minV);
                tessellator.func_78374_a(-inset, -halfWidth, dist, 0.75, maxV);
                tessellator.func_78374_a(-inset, halfWidth, dist, 1, maxV);
                tessellator.func_78374_a(-inset, halfWidth, 0, 1, minV);

                // End caps at z = 0 and z = dist are squares of side 2 * inset, all drawn at one
                // fixed texture coordinate.
                tessellator.func_78374_a(inset, -inset, 0, 0.0625, 0);
                tessellator.func_78374_a(-inset, -inset, 0, 0.0625, 0);
                tessellator.func_78374_a(-inset, inset, 0, 0.0625, 0);
                tessellator.func_78374_a(inset, inset, 0, 0.0625, 0);

                tessellator.func_78374_a(-inset, inset, dist, 0.0625, 0);
                tessellator.func_78374_a(-inset, -inset, dist, 0.0625, 0);
                tessellator.func_78374_a(inset, -inset, dist, 0.0625, 0);
                tessellator.func_78374_a(inset, inset, dist, 0.0625, 0);

                tessellator.func_78381_a();
            }
            GL11.glPopMatrix();

            minV = maxV;
        }

        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_LIGHTING);
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float rotation, float partialTicks) {
        render((EntityWebRope) entity, x, y, z, rotation, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return TEXTURE;
    }
}
