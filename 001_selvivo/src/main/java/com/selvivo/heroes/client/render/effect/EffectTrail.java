/*
 * Draws a speedster's trail around a player each frame in up to three layers: lightning strands
 * that join the player's recorded blur entities, stored lightning bolts, and textured particles
 * turned to face the camera. The strand and particle layers are switched on by fields of the
 * player's JsonTrail, and the bolts are drawn only in third person. doRender reads the blur list
 * and the lightning data from TrailHandler and places everything around the player's interpolated
 * position, scaled by the player's height. GL state is restored in a finally block. onUpdate
 * deletes the effect entry once the player has neither blur entries nor lightning data left, and
 * deletes it at once for any anchor that is not a player.
 */
package com.selvivo.heroes.client.render.effect;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.json.trail.JsonTrail;
import com.selvivo.heroes.client.json.trail.JsonTrailLightning;
import com.selvivo.heroes.client.render.LightningData;
import com.selvivo.heroes.common.entity.effect.EntitySpeedBlur;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;
import com.selvivo.heroes.common.hero.speedster.TrailHandler;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.VectorHelper;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Has no fields, so the one constant can serve every entry; all trail data is read from
 * TrailHandler on each call.
 */
public enum EffectTrail implements Effect
{
    INSTANCE;

    @Override
    public void doRender(Effect.Entry e, EntityLivingBase anchor, boolean isClientPlayer, boolean isFirstPerson, float partialTicks)
    {
        // Any exception is only printed, so a failure skips the rest of this frame's trail instead
        // of propagating into the render loop.
        try
        {
            if (anchor instanceof EntityPlayer)
            {
                EntityPlayer player = (EntityPlayer) anchor;
                JsonTrail trail = SpeedsterHelper.getJsonTrail(player);

                if (trail != null)
                {
                    // Height relative to a standard 1.8-tall player: a 1.8 player gives 1.0, and a
                    // 0.9 player gives 0.5.
                    float scale = player.field_70131_O / 1.8F;
                    // The reference point for all strand and particle positions: the interpolated
                    // position plus VectorHelper's offset, lowered by 1.62 × scale (1.62 with
                    // scale 1.0).
                    Vec3 playerPos = VectorHelper.getPosition(player, partialTicks).func_72441_c(0, VectorHelper.getOffset(player) - (1.62F * scale), 0);

                    GL11.glPushMatrix();
                    // These flags record which GL setup is currently open, so the finally block
                    // can close it if an exception escapes midway.
                    boolean renderingLightning = false;
                    boolean renderingParticles = false;
                    try
                    {
                    // In first person the extra 0.21 × scale drop is left out, so the shift is
                    // only offset − 1.62 × scale.
                    GL11.glTranslatef(0, (float) VectorHelper.getOffset(player) - ((1.62F - (isFirstPerson ? 0 : 0.21F)) * scale), 0);

                    if (trail.lightning != null)
                    {
                        LinkedList<EntitySpeedBlur> list = TrailHandler.getTrail(player);
                        JsonTrailLightning lightning = trail.lightning.get();

                        // An empty list draws nothing, which also keeps getLast/getFirst below
                        // from throwing.
                        if (list.size() > 0)
                        {
                            // Vertical spacing between strands: a height of 1.8 with density 4
                            // puts strand i at i × 0.45.
                            float space = player.field_70131_O / lightning.getDensity();
                            float differ = lightning.getDiffer() * scale;
                            float opacity = lightning.getOpacity();

                            Vec3 vecColor = trail.lightning.getVecColor(player);

                            SHRenderHelper.setupRenderLightning();
                            renderingLightning = true;

                            for (int i = 0; i < lightning.getDensity(); ++i)
                            {
                                float offset = i * space;

                                // Only in third person is a segment drawn from the list's last
                                // blur entry to the player's current position.
                                if (!isFirstPerson)
                                {
                                    EntitySpeedBlur blur = list.getLast();
                                    EntitySpeedBlur first = list.getFirst();

                                    if (blur.lightningFactor != null && first.lightningFactor != null)
                                    {
                                        // The start uses the last entry's interpolated position,
                                        // but its height jitter comes from the first entry's
                                        // offset for strand i.
                                        Vec3 start = blur.func_70666_h(partialTicks).func_72444_a(blur.getLightningPosVector(i)).func_72441_c(0, offset + first.getLightningOffsetY(i) * differ, 0);
                                        Vec3 end = playerPos.func_72444_a(blur.getLightningPosVector(i)).func_72441_c(0, offset + blur.getLightningOffsetY(i) * differ, 0);

                                        float alphaStart = 1.0F - (blur.progress + partialTicks) / blur.trail.fade;
                                        // The end is faded as if one tick younger. With progress
                                        // 2, partialTicks 0.5 and fade 10, alphaStart is 0.75 and
                                        // alphaEnd is 0.85.
                                        float alphaEnd = 1.0F - (blur.progress - 1 + partialTicks) / blur.trail.fade;

                                        SHRenderHooks.drawLightningLine(start, end, 5.0F, 1.0F, vecColor, scale, alphaStart * opacity, alphaEnd * opacity);
                                    }
                                }

                                // Each adjacent pair is joined, so n blur entries give n − 1
                                // segments per strand; a single entry gives none.
                                for (int j = 0; j < list.size() - 1; ++j)
                                {
                                    EntitySpeedBlur prev = list.get(j);
                                    EntitySpeedBlur next = list.get(j + 1);

                                    if (prev.lightningFactor != null && next.lightningFactor != null)
                                    {
                                        // Both ends are placed from playerPos plus each entry's
                                        // own vector, so these segments move with the player
                                        // rather than staying where the blurs were recorded.
                                        Vec3 start = playerPos.func_72444_a(prev.getLightningPosVector(i)).func_72441_c(0, offset + prev.getLightningOffsetY(i) * differ, 0);
                                        Vec3 end = playerPos.func_72444_a(next.getLightningPosVector(i)).func_72441_c(0, offset + next.getLightningOffsetY(i) * differ, 0);

                                        float alphaStart = 1.0F - (prev.progress + partialTicks) / prev.trail.fade;
                                        float alphaEnd = 1.0F - (next.progress + partialTicks) / next.trail.fade;

                                        SHRenderHooks.drawLightningLine(start, end, 5.0F, 1.0F, vecColor, scale, alphaStart * opacity, alphaEnd * opacity);
                                    }
                                }
                            }

                            // Closed once per batch, and the flag is cleared so the finally block
                            // does not close it a second time.
                            SHRenderHelper.finishRenderLightning();
                            renderingLightning = false;
                        }
                    }

                    if (!isFirstPerson)
                    {
                        List<LightningData> list = TrailHandler.getLightningData(player);

                        if (list.size() > 0)
                        {
                            // Without a flicker setting the bolts use full opacity.
                            float opacity = trail.flicker != null ? trail.flicker.get().getOpacity() : 1.0F;

                            SHRenderHelper.setupRenderLightning();
                            renderingLightning = true;

                            for (LightningData data : list)
                            {
                                // Bolts fade over a fixed 4 ticks: progress 1 with partialTicks
                                // 0.5 gives 1 − 1.5/4 = 0.625.
                                float progress = 1.0F - (data.progress + partialTicks) / 4.0F;

                                GL11.glPushMatrix();
                                // Each bolt is drawn at its stored position, lowered by 0.21 ×
                                // scale to match the translation made earlier.
                                GL11.glTranslated(data.pos.field_72450_a, data.pos.field_72448_b - 0.21F * scale, data.pos.field_72449_c);
                                SHRenderHooks.renderLightning(data.lightning, progress * opacity);
                                GL11.glPopMatrix();
                            }

                            SHRenderHelper.finishRenderLightning();
                            renderingLightning = false;
                        }
                    }

                    if (trail.particles != null)
                    {
                        LinkedList<EntitySpeedBlur> list = TrailHandler.getTrail(player);

                        if (list.size() > 0)
                        {
                            float space = player.field_70131_O / trail.particles.getDensity();
                            float differ = trail.particles.getDiffer() * scale;
                            // Half-width of each particle quad: particle scale 0.1 at scale 1.0
                            // gives 0.2, so the quad is 0.4 wide.
                            float size = trail.particles.getScale() * scale * 2;

                            Tessellator tessellator = Tessellator.field_78398_a;

                            MC.func_110434_K().func_110577_a(trail.particles.getTexture());
                            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
                            GL11.glEnable(GL11.GL_BLEND);
                            renderingParticles = true;
                            // Only fragments with alpha above this tiny threshold are drawn, so
                            // faint, faded particles still show.
                            GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);

                            for (int i = 0; i < trail.particles.getDensity(); ++i)
                            {
                                // Particle rows start at half the player's height and rise by
                                // space per row.
                                float offset = i * space + player.field_70131_O / 2;

                                for (EntitySpeedBlur entity : list)
                                {
                                    Vec3 v = playerPos.func_72444_a(entity.getParticlePosVector(i)).func_72441_c(0, offset + entity.particleFactor[i] * differ, 0);
                                    // Fading uses the larger of the blur's fade and the particle
                                    // fade, so particles never fade faster than their blur entry.
                                    float progress = 1.0F - (entity.progress + partialTicks) / Math.max(entity.trail.fade, trail.particles.getFade());

                                    GL11.glPushMatrix();
                                    GL11.glTranslated(v.field_72450_a, v.field_72448_b, v.field_72449_c);
                                    // The two rotations use the render manager's view angles to
                                    // turn the quad toward the viewer.
                                    GL11.glRotatef(180.0F - RenderManager.field_78727_a.field_78735_i, 0.0F, 1.0F, 0.0F);
                                    GL11.glRotatef(-RenderManager.field_78727_a.field_78732_j, 1.0F, 0.0F, 0.0F);
                                    // The texture keeps its own colour; only the alpha fades with
                                    // progress and the particle opacity.
                                    GL11.glColor4f(1, 1, 1, progress * trail.particles.getOpacity());

                                    tessellator.func_78382_b();
                                    tessellator.func_78375_b(0.0F, 1.0F, 0.0F);
                                    // A square from −size to +size, with UVs covering the whole
                                    // texture and V flipped so the image is upright.
                                    tessellator.func_78374_a(-size, -size, 0.0D, 0.0D, 1.0D);
                                    tessellator.func_78374_a(size, -size, 0.0D, 1.0D, 1.0D);
                                    tessellator.func_78374_a(size, size, 0.0D, 1.0D, 0.0D);
                                    tessellator.func_78374_a(-size, size, 0.0D, 0.0D, 0.0D);
                                    tessellator.func_78381_a();

                                    GL11.glPopMatrix();
                                }
                            }

                            GL11.glDisable(GL11.GL_BLEND);
                            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
                            renderingParticles = false;
                        }
                    }
                    }
                    finally
                    {
                        // Undoes only the setup that was still open when the try block exited,
                        // whether normally or by exception.
                        if (renderingLightning)
                        {
                            SHRenderHelper.finishRenderLightning();
                        }

                        if (renderingParticles)
                        {
                            GL11.glDisable(GL11.GL_BLEND);
                            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
                        }

                        // Always matches the push made before the try, so the matrix stack stays
                        // balanced even on failure.
                        GL11.glPopMatrix();
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onUpdate(Effect.Entry e, EntityLivingBase anchor)
    {
        if (anchor instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) anchor;

            // The entry lives until both per-player lists are empty, which lets the existing trail
            // finish fading.
            if (TrailHandler.getTrail(player).isEmpty() && TrailHandler.getLightningData(player).isEmpty())
            {
                e.markForDeletion();
            }
        }
        else
        {
            e.markForDeletion();
        }
    }
}
