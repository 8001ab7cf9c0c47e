/*
 * Draws a cloth cape on a biped hero model. render checks whether the effect applies to the
 * current hand and texture pass, then passes renderCape to the model's part renderer as a callback
 * on the anchor body part. For an animate player, renderCape derives swing angles from the
 * trailing cape position, walking bob and vertical motion, and blends them with the public unfold
 * field. Below an unfold of 0.5 it draws a strip of 200 thin segments that bend progressively;
 * from 0.5 up it draws six quads per face whose outer corners spread outward.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.VectorHelper;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;

public class HeroEffectCape extends HeroEffectJS
{
    /**
     * Supplies the texture for each render pass. Any pass counted as a texture pass that this
     * holds no texture for skips the whole cape.
     */
    public final MultiTexture texture = new MultiTexture();

    /**
     * Body part whose transform the cape follows. Only RIGHT_ARM lets the cape draw during
     * first-person hand rendering.
     */
    private BodyPart anchor = BodyPart.BODY;

    /**
     * Unfold amount, used in the range 0 to 1. At 0 the cape hangs as a bending strip; the strip's
     * sway fades out by 0.5; above 0.5 the spread shape opens. For example, 0.75 gives an opening
     * factor of 0.5.
     */
    public float unfold;

    /**
     * Cape length in model pixels, at 0.0625 units each, so the default 24 gives 1.5 units. It
     * also sets the texture height as length/32, which is 0.75 for 24.
     */
    public int length = 24;
    /**
     * Chooses a cape 16 pixels wide instead of 14. That is 1.0 versus 0.875 units, with a texture
     * column of 0.25 versus 0.21875.
     */
    public boolean wide;

    /**
     * Looks up the body part by name, with BODY as the fallback passed to getOrDefault. Returns
     * this so setters can be chained.
     */
    public HeroEffectJS setAnchor(String anchor)
    {
        this.anchor = BodyPart.getOrDefault(anchor, BodyPart.BODY);
        return this;
    }

    @Override
    void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable onPass)
    {
        // During hand rendering only an arm-anchored cape is visible, so any other anchor draws
        // nothing.
        if (hand && anchor != BodyPart.RIGHT_ARM)
        {
            return;
        }

        if (HeroRenderer.Pass.isTexturePass(pass) && !texture.hasTexture(pass))
        {
            return;
        }

        // Resolved on every call, so a later setAnchor takes effect on the next frame.
        final ModelRenderer part = anchor.getPart(model);

        model.renderParts(entity, part, scale, animate -> renderCape(model, part, entity, pass, length));
    }

    private void renderCape(ModelBipedMultiLayer model, ModelRenderer renderer, Entity entity, int pass, int capeLength)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        int texWidth = wide ? 16 : 14;
        // The segment count is 200 times quality, and each segment's bend is divided by quality.
        // With quality at 1, the strip is 200 segments, each 1/200 of the cape length.
        float quality = 1;
        float length = 200 * quality;
        float width = texWidth * 0.0625F;
        // Height of one strip segment. For a length of 24 this is 1.5 / 200 = 0.0075 units.
        float length2 = capeLength * 0.0625F / length;
        float rot1 = 0.0F;
        // These defaults stay in force when the physics branch below does not run. offset1 of 1
        // selects the folded strip, mod1 of 0 makes every segment bend 0 degrees, and rot1 of 0
        // selects the fixed tilt.
        float offset1 = 1;
        float offset3 = 0;
        float offset4 = 0;
        float mod1 = 0;
        float texLength = capeLength / 32F;
        float texWidth2 = texWidth / 64F;

        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_CULL_FACE);
        // Applies the anchor part's position and rotation, so the cape moves with that part.
        renderer.func_78794_c(0.0625F);
        // Pushes the cape slightly up and about 2.5 pixels along z from the part origin.
        GL11.glTranslatef(0.0F, -0.02F, 0.0625F * 2.52F);
        // The texture state pushed here is popped at the end of renderCape, after the cape has
        // been drawn.
        pushTexture();
        bindTexture(entity, texture, pass);

        if (entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) entity;

            if (!SHClientUtils.isInanimate(player))
            {

                float scale = Vars.SCALE.interpolate(entity).floatValue();
                // Gap between the trailing cape position and the player position on each axis,
                // divided by the entity scale. This keeps the swing comparable across sizes.
                double capeX = (SHRenderHelper.interpolate(player.field_71094_bP, player.field_71091_bM) - SHRenderHelper.interpolate(player.field_70165_t, player.field_70169_q)) / scale;
                double capeY = (SHRenderHelper.interpolate(player.field_71095_bQ, player.field_71096_bN) - SHRenderHelper.interpolate(player.field_70163_u, player.field_70167_r)) / scale;
                double capeZ = (SHRenderHelper.interpolate(player.field_71085_bR, player.field_71097_bO) - SHRenderHelper.interpolate(player.field_70161_v, player.field_70166_s)) / scale;
                float bodyYaw = SHRenderHelper.interpolate(player.field_70761_aq, player.field_70760_ar);
                // The body yaw in degrees is converted to radians. Its sine and negated cosine are
                // used to project the world-space gap onto the body's forward axis.
                double sinYaw = MathHelper.func_76126_a(bodyYaw * 3.1415927F / 180.0F);
                double negCosYaw = -MathHelper.func_76134_b(bodyYaw * 3.1415927F / 180.0F);
                // Vertical gap times 10, clamped to the range -6 to 32, raises the cape when the
                // player drops faster than the cape follows.
                float lift = (float) capeY * 10.0F;

                if (lift < -6.0F)
                {
                    lift = -6.0F;
                }

                if (lift > 32.0F)
                {
                    lift = 32.0F;
                }

                float swingForward = (float) (capeX * sinYaw + capeZ * negCosYaw) * 100.0F;
                float swingSide = (float) (capeX * negCosYaw - capeZ * sinYaw) * 100.0F;

                // Backward drift is ignored, so the cape only swings out behind and never into the
                // body.
                if (swingForward < 0.0F)
                {
                    swingForward = 0.0F;
                }

                float cameraYaw = SHRenderHelper.interpolate(player.field_71109_bG, player.field_71107_bF);
                // Adds a walking bob: the sine of the scaled walk distance, times 32, times the
                // camera bob amount.
                lift += MathHelper.func_76126_a(SHRenderHelper.interpolate(player.field_70140_Q, player.field_70141_P) / scale * 6.0F) * 32.0F * cameraYaw;
                // Total swing in the range 0 to 110. For example, a forward swing of 40 and a lift
                // of 5 give 25. mod1 then becomes 0.25 for the per-segment bend.
                offset4 = MathHelper.func_76131_a(swingForward / 2.0F + lift, 0.0F, 110.0F);
                mod1 = offset4 / 100;

                float offset2 = 1 - unfold * unfold * 0.8F;
                rot1 = -0.261799F;
                float cumulativeOffset4 = 1;
                // offset1 fades the strip's swing from 1 at unfold 0 to 0 at unfold 0.5. offset3
                // grows from 0 at 0.5 to 1 at 1. For example, unfold 0.25 gives 0.5 and 0.
                offset1 = 1 - Math.min(unfold * 2, 1);
                offset3 = MathHelper.func_76131_a((unfold - 0.5F) * 2, 0, 1);

                Vec3 motion = VectorHelper.multiply(SHClientUtils.getMotion(player), 1 / scale);

                // Only downward motion is used, after normalising. Falling straight down gives 1 -
                // 1 = 0, and a 45-degree descent gives about 1 - 0.595 = 0.405.
                if (motion.field_72448_b < 0)
                {
                    motion = motion.func_72432_b();
                    cumulativeOffset4 = 1 - (float) Math.pow(-motion.field_72448_b, 1.5);
                }

                // Blends from -pi/2 when not falling toward -0.2618 when falling straight down.
                // The result never reaches 0, which lets the check below detect a skipped branch.
                rot1 = cumulativeOffset4 * -1.570796F + (1 - cumulativeOffset4) * rot1;
                // Initial backward tilt in degrees. For example, offset4 of 20 gives 26 degrees at
                // unfold 0, and 6 degrees at unfold 1.
                GL11.glRotatef((6 + offset4) * offset1 + 6 * offset3, 1.0F, 0.0F, 0.0F);
            }
        }

        // rot1 is still 0 only when the player branch did not run, for example for other entities
        // or an inanimate player. Those get a fixed 6-degree tilt instead.
        if (rot1 == 0)
        {
            GL11.glRotatef(6, 1, 0, 0);
        }

        // index 0 draws the front face, index 1 the back face
        for (int index = 0; index < 2; index++)
        {
            // Each face pushes its own matrix, so the per-segment rotations and translations of
            // the front face are undone before the back face starts.
            GL11.glPushMatrix();

            if (offset1 > 0)
            {
                // folded cape: a strip of small segments, each bent a little further
                for (int k = 0; k < length; ++k)
                {
                    // Every segment adds this rotation on top of the ones before it, so the strip
                    // curls gradually. With mod1 of 0.5, each segment bends cos(0.75) * 0.5, about
                    // 0.366 degrees, for about 73 degrees over 200 segments.
                    GL11.glRotatef(MathHelper.func_76134_b(mod1 * 1.5F) * mod1 / quality * offset1, 1.0F, 0.0F, 0.0F);
                    tessellator.func_78382_b();

                    if (index == 0)
                    {
                        // The front face samples the texture column from u = 0 to texWidth2. v
                        // advances by texLength/200 per segment.
                        tessellator.func_78374_a(width / 2.0F, 0.0F, 0.0D, 0.0F, texLength / length * k);
                        tessellator.func_78374_a(width / 2.0F, length2, 0.0D, 0.0F, texLength / length * (k + 1));
                        tessellator.func_78374_a(-width / 2.0F, length2, 0.0D, texWidth2, texLength / length * (k + 1));
                        tessellator.func_78374_a(-width / 2.0F, 0.0F, 0.0D, texWidth2, texLength / length * k);
                    }
                    else
                    {
                        // The same corners in reversed winding, so with face culling on this quad
                        // shows only from the other side. It samples the next texture column, from
                        // texWidth2 to twice texWidth2.
                        tessellator.func_78374_a(-width / 2.0F, length2, 0.0D, texWidth2, texLength / length * (k + 1));
                        tessellator.func_78374_a(width / 2.0F, length2, 0.0D, texWidth2 * 2, texLength / length * (k + 1));
                        tessellator.func_78374_a(width / 2.0F, 0.0F, 0.0D, texWidth2 * 2, texLength / length * k);
                        tessellator.func_78374_a(-width / 2.0F, 0.0F, 0.0D, texWidth2, texLength / length * k);
                    }

                    tessellator.func_78381_a();
                    // Moves the origin to the bottom edge of this segment, so the next segment
                    // starts where this one ends.
                    GL11.glTranslatef(0F, length2, 0.0F);
                }
            }
            else
            {
                // fully unfolded cape: spread outwards into a wing-like shape
                float r1 = 1 + offset3 * (float) (rot1 / Math.PI * 2);
                // r2 is how far the shape has spread. When not falling at full unfold, rot1 is
                // -pi/2, giving r1 = 0 and r2 = 1. Falling straight down gives r1 of about 0.833
                // and r2 of about 0.167.
                float r2 = 1 - r1;

                tessellator.func_78382_b();

                if (index == 0)
                {
                    // Three quads per side, from the centre line (u = texWidth2/2) out to the
                    // edge. Their row heights are 0, 0.3, 1 - 0.4r2, 1 - 0.1r2 and 1 + 0.4r2 of
                    // the cape length. At r2 = 0 the last two rows collapse to zero height,
                    // leaving a plain rectangle.
                    tessellator.func_78374_a(width / 2.0F * r1 + width * 2.75F * r2, -0.4F * r2, 0.0D, 0.0F, 0.0);
                    // As r2 grows, the top outer corner rises by 0.4r2 and moves out to 2.75
                    // widths. The lower edge points pull inward toward the centre.
                    tessellator.func_78374_a(width / 2.0F * r1 + width * 2.25F * r2, capeLength * 0.30F * 0.0625F, 0.0D, 0.0F, texLength * 0.30F);
                    tessellator.func_78374_a(0.0F, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * 0.30F);
                    tessellator.func_78374_a(0.0F, 0.0F, 0.0D, texWidth2 / 2.0F, 0.0);

                    tessellator.func_78374_a(width / 2.0F * r1 + width * 2.25F * r2, capeLength * 0.30F * 0.0625F, 0.0D, 0.0F, texLength * 0.30F);
                    tessellator.func_78374_a(width / 2.0F * r1 + width * 0.9F * r2, capeLength * (1 - 0.40F * r2) * 0.0625F, 0.0D, 0.0F, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.40F * r2) * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * 0.30F);

                    tessellator.func_78374_a(width / 2.0F * r1 + width * 0.9F * r2, capeLength * (1 - 0.40F * r2) * 0.0625F, 0.0D, 0.0F, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(width / 2.0F * r1 + width * 0.25F * r2, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, 0.0F, texLength * (1 - 0.10F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * (1 - 0.10F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.40F * r2) * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * (1 - 0.40F * r2));

                    tessellator.func_78374_a(width / 2.0F * r1 + width * 0.25F * r2, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, 0.0F, texLength * (1 - 0.10F * r2));
                    // The centre tip extends to 1 + 0.4r2 of the length but keeps the full texture
                    // height, so the bottom quads stretch the texture.
                    tessellator.func_78374_a(width / 2.0F * r1, capeLength * (1 + 0.40F * r2) * 0.0625F, 0.0D, 0.0F, texLength);
                    tessellator.func_78374_a(0.0F, capeLength * (1 + 0.40F * r2) * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength);
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * (1 - 0.10F * r2));

                    tessellator.func_78374_a(0.0F, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * 0.30F);
                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 2.25F * r2, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2, texLength * 0.30F);
                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 2.75F * r2, -0.4F * r2, 0.0D, texWidth2, 0.0);
                    tessellator.func_78374_a(0.0F, 0.0F, 0.0D, texWidth2 / 2.0F, 0.0);

                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.4F * r2) * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 0.9F * r2, capeLength * (1 - 0.4F * r2) * 0.0625F, 0.0D, texWidth2, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 2.25F * r2, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2, texLength * 0.30F);
                    tessellator.func_78374_a(0.0F, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * 0.30F);

                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * (1 - 0.10F * r2));
                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 0.25F * r2, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2, texLength * (1 - 0.10F * r2));
                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 0.9F * r2, capeLength * (1 - 0.40F * r2) * 0.0625F, 0.0D, texWidth2, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.40F * r2) * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * (1 - 0.40F * r2));

                    tessellator.func_78374_a(0.0F, capeLength * (1 + 0.40F * r2) * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength);
                    tessellator.func_78374_a(-width / 2.0F * r1, capeLength * (1 + 0.40F * r2) * 0.0625F, 0.0D, texWidth2, texLength);
                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 0.25F * r2, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2, texLength * (1 - 0.10F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 / 2.0F, texLength * (1 - 0.10F * r2));
                }
                else
                {
                    // The back face mirrors the front in the second texture column. Its centre
                    // line sits at 1.5 times texWidth2, +x edges map to texWidth2 and -x edges to
                    // twice texWidth2.
                    tessellator.func_78374_a(0.0F, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * 0.30F);
                    tessellator.func_78374_a(width / 2.0F * r1 + width * 2.25F * r2, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2, texLength * 0.30F);
                    tessellator.func_78374_a(width / 2.0F * r1 + width * 2.75F * r2, -0.4F * r2, 0.0D, texWidth2, 0.0);
                    tessellator.func_78374_a(0.0F, 0.0F, 0.0D, texWidth2 + texWidth2 / 2.0F, 0.0);

                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.4F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(width / 2.0F * r1 + width * 0.9F * r2, capeLength * (1 - 0.4F * r2) * 0.0625F, 0.0D, texWidth2 + 0, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(width / 2.0F * r1 + width * 2.25F * r2, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2 + 0, texLength * 0.30F);
                    tessellator.func_78374_a(0.0F, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * 0.30F);

                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * (1 - 0.10F * r2));
                    tessellator.func_78374_a(width / 2.0F * r1 + width * 0.25F * r2, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 + 0, texLength * (1 - 0.10F * r2));
                    tessellator.func_78374_a(width / 2.0F * r1 + width * 0.9F * r2, capeLength * (1 - 0.4F * r2) * 0.0625F, 0.0D, texWidth2 + 0, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.4F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * (1 - 0.40F * r2));

                    tessellator.func_78374_a(0.0F, capeLength * (1 + 0.40F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength);
                    tessellator.func_78374_a(width / 2.0F * r1, capeLength * (1 + 0.40F * r2) * 0.0625F, 0.0D, texWidth2 + 0, texLength);
                    tessellator.func_78374_a(width / 2.0F * r1 + width * 0.25F * r2, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 + 0, texLength * (1 - 0.10F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * (1 - 0.10F * r2));

                    // The -x half of the back face is the mirror of its +x half, at the far edge
                    // of the back texture column.
                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 2.75F * r2, -0.4F * r2, 0.0D, texWidth2 + texWidth2, 0.0);
                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 2.25F * r2, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2 + texWidth2, texLength * 0.30F);
                    tessellator.func_78374_a(0.0F, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * 0.30F);
                    tessellator.func_78374_a(0.0F, 0.0F, 0.0D, texWidth2 + texWidth2 / 2.0F, 0.0);

                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 2.25F * r2, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2 + texWidth2, texLength * 0.30F);
                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 0.9F * r2, capeLength * (1 - 0.4F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.4F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * 0.30F * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * 0.30F);

                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 0.9F * r2, capeLength * (1 - 0.4F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2, texLength * (1 - 0.40F * r2));
                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 0.25F * r2, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2, texLength * (1 - 0.10F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * (1 - 0.10F * r2));
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.40F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * (1 - 0.40F * r2));

                    tessellator.func_78374_a(-width / 2.0F * r1 - width * 0.25F * r2, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2, texLength * (1 - 0.10F * r2));
                    tessellator.func_78374_a(-width / 2.0F * r1, capeLength * (1 + 0.40F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2, texLength);
                    tessellator.func_78374_a(0.0F, capeLength * (1 + 0.40F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength);
                    tessellator.func_78374_a(0.0F, capeLength * (1 - 0.10F * r2) * 0.0625F, 0.0D, texWidth2 + texWidth2 / 2.0F, texLength * (1 - 0.10F * r2));
                }

                tessellator.func_78381_a();
            }

            GL11.glPopMatrix();
        }

        // Restores the texture pushed before binding, then turns culling off again and pops the
        // matrix pushed at the start.
        popTexture();
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glPopMatrix();
    }
}
