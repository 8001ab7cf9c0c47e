/*
 * Renders the first-person arm for a shape-shifting hero driven by a JS script, using a
 * ModelMartianManhunter. When a disguise name is set, it binds that name's skin and draws
 * field_78112_f of a separate plain ModelBiped, after syncing it from the hero model. In that case
 * it returns false. Otherwise it returns true. While SHAPE_SHIFT_TIMER is nonzero, the same
 * drawing happens inside a pushed matrix with blending and a colour alpha that fades with the
 * timer.
 */
package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ModelMartianManhunter;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.TextureHelper;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class HeroRendererMartianManhunter extends HeroRendererJS {

    /**
     * Plain model used only to draw the disguised arm with a player skin.
     */
    private ModelBiped playerModel = new ModelBiped();

    public HeroRendererMartianManhunter(JSHeroRenderer js) {
        super(js, new ModelMartianManhunter());
    }

    @Override
    public boolean shouldRenderDefaultModel(EntityPlayer player, HeroIteration iter, boolean body) {
        // The default model is never rendered for this hero.
        return false;
    }

    @Override
    public boolean preRenderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int slot, int pass) {
        String disguise = Vars.DISGUISE.get(player);

        // A timer of exactly zero means no transition is running, so the disguise arm is drawn
        // fully opaque.
        if (Vars.SHAPE_SHIFT_TIMER.get(player) == 0) {
            if (disguise != null) {
                mc.func_110434_K().func_110577_a(TextureHelper.getSkin(disguise));
                ModelBipedMultiLayer.sync(model.field_78112_f, playerModel.field_78112_f);
                playerModel.field_78112_f.func_78785_a(0.0625F);
                return false;
            }
        } else {
            float shapeShift = Vars.SHAPE_SHIFT_TIMER.get(player);
            // Maps the timer to alpha that is 1 at the ends and 0 at the midpoint. For example,
            // 0.25 gives 1 - 0.25*2 = 0.5, 0.5 gives 0, and 0.75 gives 0.5.
            shapeShift = 1F - (shapeShift > 0.5F ? 1F - shapeShift : shapeShift) * 2F;

            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            // A very low alpha threshold keeps faint fragments visible while fading; it is set
            // back to 0.1 on both exit paths.
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
            GL11.glColor4f(1F, 1F, 1F, shapeShift);

            if (disguise != null) {
                mc.func_110434_K().func_110577_a(TextureHelper.getSkin(disguise));
                ModelBipedMultiLayer.sync(model.field_78112_f, playerModel.field_78112_f);
                playerModel.field_78112_f.func_78785_a(0.0625F);
                // Restores the alpha test and pops the matrix before the early return, matching
                // the push above.
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
                GL11.glPopMatrix();
                return false;
            }

            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
            GL11.glPopMatrix();
        }

        return true;
    }
}
