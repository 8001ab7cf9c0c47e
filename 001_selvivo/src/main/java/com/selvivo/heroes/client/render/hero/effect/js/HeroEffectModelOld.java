/*
 * Renders a ModelHolder's model attached to one body part of the biped, with the anchor defaulting
 * to the body. render checks, in order, that a model resolves, that a hand render has a right-arm
 * anchor, and that texture passes have a texture. It then optionally lowers alpha and draws the
 * model inside renderParts at the anchor part's transform. opacity and anchor are public fields
 * that are set from outside.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.js.hero.AnchorHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.js.hero.ModelHolder;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.json.model.TblModelBase;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectModelOld extends HeroEffectJS
{
    private ModelHolder modelHolder;

    public final AnchorHolder anchor = new AnchorHolder(BodyPart.BODY);
    public float opacity = 1.0F;

    public HeroEffectJS setModel(ModelHolder obj)
    {
        modelHolder = obj;
        return this;
    }

    @Override
    void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        TblModelBase tblModel;

        // modelHolder stays null until setModel is called. The resolved model is kept in tblModel,
        // so the lambda draws the same instance that passed this check.
        if (modelHolder != null && (tblModel = HolderAccess.getModel(modelHolder)) != null)
        {
            // When hand is true, only an anchor on the right arm is drawn; otherwise every anchor
            // is.
            if (!hand || anchor.getBodyPart() == BodyPart.RIGHT_ARM)
            {
                if (!HeroRenderer.Pass.isTexturePass(pass) || modelHolder.texture.hasTexture(pass))
                {
                    float alpha = 1.0F;

                    if (opacity < 1.0F)
                    {
                        GL11.glDepthMask(false);
                        alpha = SHRenderHelper.getAlpha();
                        SHRenderHelper.setAlpha(alpha * opacity);
                    }

                    ModelRenderer r = anchor.getBodyPart().getPart(model);
                    model.renderParts(entity, r, scale, anim ->
                    {
                        pushTexture();
                        bindTexture(entity, modelHolder.texture, pass);
                        // The holder's settings are applied first. The part's func_78794_c runs
                        // before HolderAccess.postRender, so the anchor adjustment builds on the
                        // part's transform. The push/pop pair keeps both from leaking into later
                        // effects.
                        HolderAccess.primeAndApply(modelHolder, anchor, entity);

                        GL11.glPushMatrix();
                        r.func_78794_c(scale);
                        HolderAccess.postRender(anchor, 0, scale);

                        tblModel.render(scale);
                        GL11.glPopMatrix();
                        popTexture();
                    });

                    // The saved alpha and the depth mask are put back only on the same condition
                    // that changed them.
                    if (opacity < 1.0F)
                    {
                        SHRenderHelper.setAlpha(alpha);
                        GL11.glDepthMask(true);
                    }
                }
            }
        }
    }
}
