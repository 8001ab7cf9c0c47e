/*
 * Draws a shared sheath model attached to a body part, the body by default, with its own texture.
 * render applies the usual hand and texture checks. Inside renderParts it scales the scene to 0.8,
 * applies the anchor and a fixed offset, sets a flag on leftSheath1 and draws the model.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.js.hero.AnchorHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.item.ModelSwordSheath;
import com.selvivo.heroes.client.render.hero.HeroRenderer;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectPrometheusSheath extends HeroEffectJS
{
    /**
     * One static model instance is shared by every effect of this class, so the change to
     * leftSheath1 below applies to all of them.
     */
    protected static final ModelSwordSheath MODEL = new ModelSwordSheath();

    public final AnchorHolder anchor = new AnchorHolder(BodyPart.BODY);
    public final MultiTexture texture = new MultiTexture();

    @Override
    void render(ModelBipedMultiLayer m, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        if (!hand || anchor.getBodyPart() == BodyPart.RIGHT_ARM)
        {
            if (texture.hasTexture(pass) || !HeroRenderer.Pass.isTexturePass(pass))
            {
                ModelRenderer r = anchor.getBodyPart().getPart(m);
                m.renderParts(entity, r, scale, anim ->
                {
                    float s = 0.8f;
                    pushTexture();
                    bindTexture(entity, texture, pass);
                    HolderAccess.primeAndApply(anchor, entity);

                    GL11.glPushMatrix();
                    // The 0.8 scale comes before postRender, so the anchor adjustment and the
                    // translate after it are also shrunk by 0.8. Unlike the other anchored
                    // effects, the part's func_78794_c is not called on this path.
                    GL11.glScalef(s, s, s);
                    HolderAccess.postRender(anchor, 0, scale);

                    GL11.glTranslatef(-0.125f, scale, 0.05f);
                    MODEL.leftSheath1.field_78807_k = true;
                    MODEL.render(scale);

                    GL11.glPopMatrix();
                    popTexture();
                });
            }
        }
    }
}
