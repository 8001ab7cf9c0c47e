/*
 * Overlays or replaces the first-person arm with hero suit layers, one for each hero armor piece
 * the player wears. renderFirstPersonArmPre runs first: it pushes an effect pipeline state, clears
 * the shared lists, gathers one entry per hero armor slot and decides whether the plain arm still
 * draws. renderFirstPersonArmPost then draws each entry's arm in base, light and enchantment
 * passes, hands RENDER_QUEUE to the renderers' postRenderArm, flushes that queue and pops the
 * pipeline state. Both calls share the static lists and the disableFirstPerson flag, so Post must
 * follow Pre.
 */
package com.selvivo.heroes.client.render.entity.player;

import com.selvivo.heroes.client.SHRenderHooks;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.effect.js.HeroEffectPipeline;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.event.ClientRenderHandler;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.util.SHClientUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderPlayerHand
{
    /**
     * Deferred draws: index 0 runs with normal lighting and index 1 with full-bright lighting,
     * both inside renderFromQueue.
     */
    public static final List<Runnable>[] RENDER_QUEUE = new ArrayList[2];
    /**
     * Filled by Pre and read by Post, and cleared at the start of every Pre call.
     */
    public static final List<RenderEntry> RENDER_LIST = new ArrayList<>();

    static
    {
        RENDER_QUEUE[0] = new ArrayList<>();
        RENDER_QUEUE[1] = new ArrayList<>();
    }

    public static boolean renderFirstPersonArmPre(EntityPlayer player, RenderPlayer render)
    {
        HeroEffectPipeline.State state = HeroEffectPipeline.push();
        boolean renderDefaultArm = true;
        boolean renderSuitArm = false;

        RENDER_LIST.clear();
        RENDER_QUEUE[0].clear();
        RENDER_QUEUE[1].clear();
        // Stays true until the end of Post.
        ModelHelper.disableFirstPerson = true;

        for (int slot = 0; slot < 4; ++slot)
        {
            // Slot 0 reads equipment index 4 and slot 3 reads index 1, so the slot counts up while
            // the index counts down.
            ItemStack stack = player.func_71124_b(4 - slot);
            HeroIteration iter = HeroTracker.getHeroIterFromArmor(stack);

            if (iter != null)
            {
                HeroRenderer renderer = HeroRenderer.get(iter, player);
                state.initialize(player, renderer, slot, true);
                RENDER_LIST.add(new RenderEntry(iter, renderer, stack, slot));

                if (renderer.showModel(BodyPart.RIGHT_ARM, slot))
                {
                    // The plain arm is kept only if every renderer that shows a right arm agrees
                    // to it.
                    renderDefaultArm &= renderer.shouldRenderDefaultModel(player, iter, false);

                    // Only the first such renderer, in slot order, poses the first-person arm.
                    if (!renderSuitArm)
                    {
                        renderSuitArm = true;
                        renderer.applyFirstPerson(player, SHClientUtils.getMotion(player), player.func_70676_i(ClientRenderHandler.renderTick), Vars.PLAYER_ANIMATION.get(player), stack, player.field_70173_aa + ClientRenderHandler.renderTick);
                    }
                }
            }
        }

        if (renderDefaultArm)
        {
            // Offset from the recoil variable: at 1, recoil is 1 and the arm drops 0.1. At 0.9 it
            // is 1 - 0.4 = 0.6, a drop of 0.06. At 0.75 or below it is 0 and nothing moves.
            float recoil = 1.0F - Math.min((1.0F - Vars.RECOIL.interpolate(player)) * 4.0F, 1.0F);

            if (recoil > 0)
            {
                GL11.glTranslatef(0, -recoil * 0.1F, 0);
            }

            return true;
        }

        // Before returning false, a field on the player model is zeroed and its angles are
        // recomputed with all-zero inputs and a 0.0625 scale, giving Post a neutral pose to copy.
        render.field_77109_a.field_78095_p = 0;
        render.field_77109_a.func_78087_a(0, 0, 0, 0, 0, 0.0625F, player);
        return false;
    }

    public static void renderFirstPersonArmPost(EntityPlayer player, RenderPlayer render)
    {
        ModelRenderer arm = render.field_77109_a.field_78112_f;

        for (RenderEntry e : RENDER_LIST)
        {
            e.renderer.model.armorSlot = e.slot;

            ResourceLocation texture = e.renderer.getTexture(e.stack, player, e.slot);

            if (texture != null)
            {
                bindTexture(texture);
            }

            // Copies the player model's right-arm pose into the suit model, then, after
            // setupRenderLayers, into its second layer.
            ModelBipedMultiLayer.sync(arm, e.renderer.model.field_78112_f);

            e.renderer.setupRenderLayers(e.renderer.model, e.slot);
            ModelBipedMultiLayer.sync(e.renderer.model.field_78112_f, e.renderer.model.bipedRightArmL2);

            e.renderer.model.field_78095_p = 0;
            GL11.glColor4f(1, 1, 1, 1);
            GL11.glDisable(GL11.GL_CULL_FACE);
            SHRenderHelper.setupRenderHero(false);

            // Pass 0 draws the base layer, pass 1 the lights texture at full brightness with
            // lighting off, and pass 2 the enchantment glint. Only passes 0 and 1 receive the
            // queue; pass 2 gets null.
            if (e.renderer.preRenderArm(player, e.stack, e.iter, e.slot, 0))
            {
                e.renderer.model.renderArm(player, 0, 0.0625F);
                e.renderer.postRenderArm(player, e.stack, e.iter, e.slot, 0, RENDER_QUEUE);
            }

            SHRenderHelper.setLighting(0xF000F0);
            GL11.glDisable(GL11.GL_LIGHTING);

            if (e.renderer.preRenderArm(player, e.stack, e.iter, e.slot, 1))
            {
                ResourceLocation lights = e.renderer.getLightsTexture(player, e.slot);

                // With no lights texture, pass 1 draws no arm, but postRenderArm still runs.
                if (lights != null)
                {
                    bindTexture(lights);
                    e.renderer.model.renderArm(player, 1, 0.0625F);
                }

                e.renderer.postRenderArm(player, e.stack, e.iter, e.slot, 1, RENDER_QUEUE);
            }

            SHRenderHelper.finishRenderHero(true);
            GL11.glEnable(GL11.GL_CULL_FACE);

            // The glint pass needs a non-null enchanted stack as well as consent from
            // preRenderArm.
            if (e.stack != null && e.stack.func_77948_v() && e.renderer.preRenderArm(player, e.stack, e.iter, e.slot, 2))
            {
                SHRenderHooks.renderEnchanted(() ->
                {
                    e.renderer.model.renderArm(player, 2, 0.0625F);
                    e.renderer.postRenderArm(player, e.stack, e.iter, e.slot, 2, null);
                });
            }
        }

        // Queued draws run after every entry, and then the pipeline state from Pre is popped.
        renderFromQueue();

        HeroEffectPipeline.pop();
        ModelHelper.disableFirstPerson = false;
    }

    /**
     * Relies on a matrix pushed before the call, since it pops and re-pushes that matrix.
     */
    public static void renderFromQueue()
    {
        // When both queues are empty nothing changes, including the matrix stack.
        if (!RENDER_QUEUE[0].isEmpty() || !RENDER_QUEUE[1].isEmpty())
        {
            // Popping and re-pushing restores the caller's saved matrix without the arm
            // transforms. The queued draws are then placed 0.5 units along -Z and turned 180
            // degrees about X and Y.
            GL11.glPopMatrix();
            GL11.glPushMatrix();

            GL11.glTranslatef(0, 0, -0.5F);
            GL11.glRotatef(180, 1, 0, 0);
            GL11.glRotatef(180, 0, 1, 0);
            GL11.glColor4f(1, 1, 1, 1);
            GL11.glDisable(GL11.GL_CULL_FACE);
            SHRenderHelper.setupRenderHero(false);

            RENDER_QUEUE[0].forEach(Runnable::run);

            if (!RENDER_QUEUE[1].isEmpty())
            {
                SHRenderHelper.setLighting(0xF000F0);
                GL11.glDisable(GL11.GL_LIGHTING);

                RENDER_QUEUE[1].forEach(Runnable::run);

                GL11.glEnable(GL11.GL_LIGHTING);
                SHRenderHelper.resetLighting();
            }

            SHRenderHelper.finishRenderHero(false);
            GL11.glEnable(GL11.GL_CULL_FACE);

            // The final pop and push leave one matrix on the stack for the caller's own pop.
            GL11.glPopMatrix();
            GL11.glPushMatrix();
        }
    }

    private static void bindTexture(ResourceLocation location)
    {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(location);
    }

    /**
     * Per-slot data captured in Pre, so Post can draw each arm without looking the armor up again.
     */
    private static class RenderEntry
    {
        private final HeroIteration iter;
        private final HeroRenderer renderer;
        private final ItemStack stack;
        private final int slot;

        public RenderEntry(HeroIteration iter, HeroRenderer renderer, ItemStack stack, int slot)
        {
            this.iter = iter;
            this.renderer = renderer;
            this.stack = stack;
            this.slot = slot;
        }
    }
}
