/*
 * Draws the first-person arm for a JSON-configured shape-shifting hero, with ModelMartianManhunter
 * as the hero model. A non-null disguise name makes it bind that name's skin, copy the hero
 * model's field_78112_f pose into a plain ModelBiped, draw that part and return false. Without a
 * disguise it returns true. A nonzero SHAPE_SHIFT_TIMER wraps this in a pushed matrix with alpha
 * blending, and the colour alpha depends on how far the transition has run.
 */
package com.selvivo.heroes.client.render.hero;

import com.selvivo.heroes.client.json.hero.JsonHeroRenderer;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ModelMartianManhunter;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.TextureHelper;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class HeroRendererMartianManhunterJson extends HeroRendererJson {

    /**
     * Separate biped model so the disguise arm is drawn with standard geometry.
     */
    private ModelBiped playerModel = new ModelBiped();

    public HeroRendererMartianManhunterJson(JsonHeroRenderer json) {
        super(json, new ModelMartianManhunter());
    }

    @Override
    public boolean shouldRenderDefaultModel(EntityPlayer player, HeroIteration iter, boolean body) {
        // Forces the default model to be skipped for this hero.
        return false;
    }

    @Override
    public boolean preRenderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int slot, int pass) {
        String disguise = Vars.DISGUISE.get(player);

        // Zero timer: no fade is applied, and a disguise is drawn opaque.
        if (Vars.SHAPE_SHIFT_TIMER.get(player) == 0) {
            if (disguise != null) {
                mc.func_110434_K().func_110577_a(TextureHelper.getSkin(disguise));
                ModelBipedMultiLayer.sync(model.field_78112_f, playerModel.field_78112_f);
                playerModel.field_78112_f.func_78785_a(0.0625F);
                return false;
            }
        } else {
            float shapeShift = Vars.SHAPE_SHIFT_TIMER.get(player);
            // Triangle-shaped alpha curve: timer 0.1 gives 0.8, 0.5 gives 0, and 0.9 gives 0.8, so
            // the arm vanishes halfway through the shift.
            shapeShift = 1F - (shapeShift > 0.5F ? 1F - shapeShift : shapeShift) * 2F;

            GL11.glPushMatrix();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            // Near-zero alpha threshold lets almost transparent pixels render during the fade.
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
            GL11.glColor4f(1F, 1F, 1F, shapeShift);

            if (disguise != null) {
                mc.func_110434_K().func_110577_a(TextureHelper.getSkin(disguise));
                ModelBipedMultiLayer.sync(model.field_78112_f, playerModel.field_78112_f);
                playerModel.field_78112_f.func_78785_a(0.0625F);
                // Alpha threshold and matrix are restored before returning, so the GL state
                // matches the non-disguise path.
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
