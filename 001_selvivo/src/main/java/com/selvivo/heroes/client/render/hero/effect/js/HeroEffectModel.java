/*
 * Draws a model held in a ModelHolder as a hero effect, placed through the positioned base class,
 * with optional translucency. canRenderPass allows a pass only when opacity is positive, texture
 * passes have a texture and the holder resolves to a model. render then lowers the global alpha if
 * needed, binds the holder's texture and hands the model's own render call to renderAll for each
 * placement.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.js.hero.ModelHolder;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectModel extends AbstractHeroEffectPositioned
{
    private ModelHolder modelHolder;
    public float opacity = 1.0F;

    public HeroEffectModel()
    {
        super(BodyPart.BODY);
    }

    public HeroEffectJS setModel(ModelHolder obj)
    {
        modelHolder = obj;
        return this;
    }

    @Override
    protected boolean canRenderPass(int pass)
    {
        // Non-texture passes skip the texture check, so modelHolder.texture only needs an entry
        // for texture passes.
        return opacity > 0.0F && (!HeroRenderer.Pass.isTexturePass(pass) || modelHolder.texture.hasTexture(pass)) && HolderAccess.getModel(modelHolder) != null;
    }

    @Override
    protected void render(ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand)
    {
        float alpha = 1.0F;

        if (opacity < 1.0F)
        {
            // Below full opacity, depth writes are turned off and the current alpha is saved and
            // multiplied, e.g. 0.8 * 0.5 = 0.4; both are restored after drawing.
            GL11.glDepthMask(false);
            alpha = SHRenderHelper.getAlpha();
            SHRenderHelper.setAlpha(alpha * opacity);
        }

        pushTexture();
        bindTexture(entity, modelHolder.texture, pass);
        super.renderAll(model, entity, pass, scale, hand, mirrored -> HolderAccess.getModel(modelHolder).render(scale));
        popTexture();

        if (opacity < 1.0F)
        {
            SHRenderHelper.setAlpha(alpha);
            GL11.glDepthMask(true);
        }
    }
}
