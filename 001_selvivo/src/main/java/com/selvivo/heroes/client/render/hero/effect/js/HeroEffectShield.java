/*
 * Draws a retractable shield model, on the right arm by default, through the positioned base
 * class. canRenderPass skips a pass when unfold or opacity is 0 or below, or when a texture pass
 * has no texture. render forces face culling on and, below full opacity, lowers alpha with depth
 * writes off. It then binds the texture and draws the small or large model for each placement, and
 * finally restores the culling and alpha state it found.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.item.ModelRetractableShield;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.util.SHRenderHelper;

import javax.vecmath.Point2f;

import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectShield extends AbstractHeroEffectPositioned
{
    /**
     * These are two shared instances built with different constructor sizes, and the large field
     * selects which one is drawn.
     */
    private static final ModelRetractableShield MODEL = new ModelRetractableShield(2, 6, 2);
    private static final ModelRetractableShield MODEL_LARGE = new ModelRetractableShield(3, 11, 6);

    public final MultiTexture texture = new MultiTexture();
    private final Point2f curve = new Point2f();

    public float unfold = 1.0F;
    public float opacity = 1.0F;
    public boolean large;

    public HeroEffectShield()
    {
        super(BodyPart.RIGHT_ARM);
    }

    /**
     * Takes the curve in degrees and stores radians, e.g. 90 becomes about 1.571. Both values are
     * passed to the model's render together with unfold.
     */
    public HeroEffectJS setCurve(float x, float y)
    {
        curve.set((float) Math.toRadians(x), (float) Math.toRadians(y));
        return this;
    }

    @Override
    protected boolean canRenderPass(int pass)
    {
        return unfold > 0.0F && opacity > 0.0F && (!HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass));
    }

    @Override
    protected void render(ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand)
    {
        float alpha = 1.0F;
        // The culling state is read first, so culling is turned off again at the end only if it
        // was off before.
        boolean cullFace = GL11.glGetBoolean(GL11.GL_CULL_FACE);

        GL11.glEnable(GL11.GL_CULL_FACE);

        if (opacity < 1.0F)
        {
            GL11.glDepthMask(false);
            alpha = SHRenderHelper.getAlpha();
            SHRenderHelper.setAlpha(alpha * opacity);
        }

        pushTexture();
        bindTexture(entity, texture, pass);
        super.renderAll(model, entity, pass, scale, hand, mirrored -> (large ? MODEL_LARGE : MODEL).render(unfold, curve.x, curve.y, scale));
        popTexture();

        if (opacity < 1.0F)
        {
            SHRenderHelper.setAlpha(alpha);
            GL11.glDepthMask(true);
        }

        if (!cullFace)
        {
            GL11.glDisable(GL11.GL_CULL_FACE);
        }
    }
}
