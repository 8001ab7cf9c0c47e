/*
 * Tints an entity's already-drawn surface with a flat colour. renderInternal redraws the supplied
 * geometry untextured in pass 1 with an equal depth test. renderPart runs the base class's part
 * rendering and then, for player renderers, also draws the player renderer's own model.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.js.hero.CachedColor;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectGlowerlay extends AbstractHeroEffectOverlay
{
    public CachedColor color = new CachedColor();
    public float opacity = 1.0F;

    @Override
    protected void renderInternal(ModelBipedMultiLayer model, Entity entity, int pass, Runnable render)
    {
        // Only pass 1 draws, and an opacity of 0 or less skips it.
        if (pass == 1 && opacity > 0.0F)
        {
            bindDefaultTexture(0);

            GL11.glDepthMask(false);
            // GL_EQUAL with depth writes off colours only pixels at exactly the stored depth, so
            // the glow lies on the drawn surface and leaves the depth buffer unchanged. The state
            // set afterwards is fixed: white, texturing on, LEQUAL, writes on.
            GL11.glDepthFunc(GL11.GL_EQUAL);
            GL11.glDisable(GL11.GL_TEXTURE_2D);

            SHRenderHelper.setGlColor(color.getRGB(), opacity);

            render.run();

            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glDepthFunc(GL11.GL_LEQUAL);
            GL11.glDepthMask(true);
        }
    }

    @Override
    protected void renderPart(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable renderPart)
    {
        super.renderPart(model, entity, pass, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, hand, slot, renderPart);

        // Looks up the renderer for this entity; only a RenderPlayer gets the extra draw.
        Render render = RenderManager.field_78727_a.func_78713_a(entity);

        if (render instanceof RenderPlayer)
        {
            if (hand)
            {
                ((RenderPlayer) render).field_77109_a.field_78112_f.func_78785_a(scale);
            }
            else
            {
                ModelBiped biped = ((RenderPlayer) render).field_77109_a;
                renderer.setupRenderLayers(biped, model.armorSlot);
                biped.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
                // Sets these seven parts' field_78806_j back to true after drawing, so later draws
                // of the same player model start with them true whatever setupRenderLayers
                // changed.
                biped.field_78116_c.field_78806_j = true;
                biped.field_78114_d.field_78806_j = true;
                biped.field_78115_e.field_78806_j = true;
                biped.field_78112_f.field_78806_j = true;
                biped.field_78113_g.field_78806_j = true;
                biped.field_78123_h.field_78806_j = true;
                biped.field_78124_i.field_78806_j = true;
            }
        }
    }
}
