/*
 * Draws a shape from a ShapeHolder as untextured coloured geometry, on the right arm by default,
 * in pass 1 only. canRenderPass requires nonzero progress, positive opacity and a shape that
 * resolves. render turns off texturing and culling, sets a blend and the colour with opacity, and
 * widens lines in the first-person case. renderAll then calls renderSpell for each placement, and
 * the previous state is restored afterwards.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.js.hero.CachedColor;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.js.hero.ShapeHolder;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.shape.JsonShape;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public class HeroEffectSpell extends AbstractHeroEffectPositioned
{
    private ShapeHolder shapeHolder;
    public final CachedColor color = new CachedColor();

    public float progress = 1.0F;
    public float opacity = 1.0F;

    public HeroEffectSpell()
    {
        super(BodyPart.RIGHT_ARM);
    }

    public HeroEffectJS setShape(ShapeHolder obj)
    {
        shapeHolder = obj;
        return this;
    }

    @Override
    protected boolean useScaledMirroring()
    {
        return true;
    }

    @Override
    protected boolean canRenderPass(int pass)
    {
        // progress is tested with != rather than >, so a negative progress still renders.
        return progress != 0.0F && opacity > 0.0F && pass == 1 && HolderAccess.get(shapeHolder) != null;
    }

    private void renderSpell(Entity entity)
    {
        JsonShape shape = HolderAccess.get(shapeHolder);
        // The shape's format draws it with progress eased by FiskMath.curve and a time value made
        // of the entity's field_70173_aa plus the proxy's render tick.
        shape.dataFormat.format.render(shape, entity, FiskMath.curve(progress), entity.field_70173_aa + FiskHeroes.proxy.getRenderTick());
    }

    @Override
    protected void render(ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand)
    {
        boolean cullFace = GL11.glGetBoolean(GL11.GL_CULL_FACE);
        float alpha = SHRenderHelper.getAlpha();
        float lineWidth = 0;

        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_CULL_FACE);

        // The destination factor uses the constant blend alpha instead of one minus the source
        // alpha. The usual factors are put back after drawing.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);
        SHRenderHelper.setGlColor(color.getRGB(), alpha * opacity);

        // Thicker lines for the local player's own view in first person
        if (mc.field_71474_y.field_74320_O == 0 && FiskHeroes.proxy.isClientPlayer(entity))
        {
            // The current width is saved only in this case. lineWidth stays 0 otherwise, and that
            // is how the restore at the end knows whether to run.
            lineWidth = GL11.glGetFloat(GL11.GL_LINE_WIDTH);
            GL11.glLineWidth(4);
        }

        if (opacity < 1.0F)
        {
            GL11.glDepthMask(false);
        }

        super.renderAll(model, entity, pass, scale, hand, mirrored -> renderSpell(entity));

        if (opacity < 1.0F)
        {
            GL11.glDepthMask(true);
        }

        // The colour is reset to white with the alpha read at the start, not with full opacity.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        if (cullFace)
        {
            GL11.glEnable(GL11.GL_CULL_FACE);
        }

        if (lineWidth > 0)
            GL11.glLineWidth(lineWidth);
    }
}
