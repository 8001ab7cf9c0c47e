/*
 * Draws a wing model anchored to a body part, the body by default, with unfold and shieldUnfold
 * controlling its pose and size. The model is built in load from yOffset, and render draws nothing
 * until then. In the normal view, and in the hand view with a right-arm anchor, renderNormal poses
 * the wings through setAngles and draws both sides. In the hand view with a body anchor,
 * renderFirstPerson poses side 0 by hand on m.field_78112_f.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.js.hero.AnchorHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ModelFalconWings;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.util.FiskMath;

import java.io.IOException;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectWings extends HeroEffectJS
{
    /**
     * This stays null until load runs, and a change to yOffset only takes effect at the next load.
     */
    private ModelFalconWings modelWings;
    public final MultiTexture texture = new MultiTexture();
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.BODY);

    public float yOffset;
    public float unfold = 1.0F;
    public float shieldUnfold;

    @Override
    void render(ModelBipedMultiLayer m, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        if (modelWings != null)
        {
            if (!HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass))
            {
                if (!hand)
                {
                    renderNormal(m, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable);
                }
                else if (anchor.getBodyPart() == BodyPart.RIGHT_ARM)
                {
                    renderNormal(m, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable);
                }
                else if (anchor.getBodyPart() == BodyPart.BODY)
                {
                    renderFirstPerson(m, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, runnable);
                }
            }
        }
    }

    private void renderFirstPerson(ModelBipedMultiLayer m, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        // m.field_78112_f is used with a fixed 0.0625 scale instead of the scale argument. The
        // anchor and its holder settings are not applied on this path.
        m.renderParts(entity, m.field_78112_f, 0.0625F, anim ->
        {
            // The adjustments below add to and multiply the current values, so they depend on
            // resetAngles running first on every frame.
            modelWings.resetAngles();
            modelWings.shapes[0][0][0].rotationPointX += 12.0F;
            modelWings.shapes[0][0][0].rotationPointY -= 3.0F;
            modelWings.shapes[0][0][0].rotationPointZ += 2.0F;

            if (shieldUnfold > 0.0F)
            {
                // shield is 1 at shieldUnfold 0 and falls to 1 - curve(1) at full shieldUnfold.
                // Multiplying scales every angle of the first two pieces of each segment toward
                // zero, and moves the second piece's rotationPointY by 4 * (1 - shield).
                float shield = 1.0F - FiskMath.curve(shieldUnfold);

                for (int i = 0; i < modelWings.shapes[0].length; i++)
                {
                    for (int j = 0; j < 2; j++)
                    {
                        modelWings.shapes[0][i][j].rotateAngleX *= shield;
                        modelWings.shapes[0][i][j].rotateAngleY *= shield;
                        modelWings.shapes[0][i][j].rotateAngleZ *= shield;
                    }

                    modelWings.shapes[0][i][1].rotationPointY += 4.0F * (1.0F - shield);
                }

                // After this inversion shield holds the eased amount itself. shield - shield²
                // peaks at 0.25 when shield is 0.5, which gives a root Z tilt of up to 0.75 that
                // returns to 0 at both ends.
                shield = 1.0F - shield;

                modelWings.shapes[0][0][0].rotateAngleZ += (shield - shield * shield) * 3.0F;
                // These fixed indices require shapes[0] to have at least eight segments.
                modelWings.shapes[0][3][0].rotateAngleY -= 0.1F * shield;
                modelWings.shapes[0][4][0].rotateAngleY -= 0.3F * shield;
                modelWings.shapes[0][5][0].rotateAngleY -= 0.2F * shield;
                modelWings.shapes[0][6][0].rotateAngleY -= 0.1F * shield;
                modelWings.shapes[0][7][0].rotateAngleY -= 0.1F * shield;
            }

            pushTexture();
            bindTexture(entity, texture, pass);

            GL11.glPushMatrix();
            m.field_78112_f.func_78794_c(0.0625F);

            GL11.glRotatef(-90.0F, 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);

            // Only side 0 is drawn, scaled by 1 + shieldUnfold * 0.5, e.g. 1.5 at full shield.
            // unfold is not used on this path.
            modelWings.render(0, 1.0F + shieldUnfold * 0.5F, 0.0625F);
            GL11.glPopMatrix();
            popTexture();
        });
    }

    private void renderNormal(ModelBipedMultiLayer m, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        ModelRenderer r = anchor.getBodyPart().getPart(m);
        m.renderParts(entity, r, scale, anim ->
        {
            // wingScale goes from 1.0 to 1.5 with unfold. Side 1 uses it, while side 0 uses the
            // larger of it and the shield-based scale, so a raised shield can enlarge only side 0.
            float wingScale = 1.0F + unfold * 0.5F;

            pushTexture();
            bindTexture(entity, texture, pass);
            HolderAccess.primeAndApply(anchor, entity);

            modelWings.setAngles(entity, unfold, shieldUnfold);

            GL11.glPushMatrix();
            r.func_78794_c(scale);

            HolderAccess.postRender(anchor, 0, scale);

            modelWings.render(1, wingScale, scale);
            modelWings.render(0, Math.max(wingScale, 1.0F + shieldUnfold * 0.5F), scale);
            GL11.glPopMatrix();
            popTexture();
        });
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // The model is rebuilt on each resource load from the current yOffset.
        modelWings = new ModelFalconWings(yOffset);
    }
}
