package com.selvivo.heroes.client.model;

import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.TextureHelper;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * The suit's model: the player's shape on a 64 by 64 texture, each part with a second, outer layer (the hat,
 * jacket, sleeves and trousers of the texture), one for the texture and lights passes and a slightly larger one for
 * the glint pass. An armor slot's model is drawn through its hero renderer: the parts the slot shows, in the texture
 * pass (0), the lights pass (1) and, on an enchanted piece, the glint pass (2), each followed by the renderer's
 * effects for that pass.
 */
public class ModelBipedMultiLayer extends ModelBiped
{
    public ModelRenderer[] bipedHeadL2 = new ModelRenderer[2];
    public ModelRenderer[] bipedBodyL2 = new ModelRenderer[2];
    public ModelRenderer[] bipedRightArmL2 = new ModelRenderer[2];
    public ModelRenderer[] bipedLeftArmL2 = new ModelRenderer[2];
    public ModelRenderer[] bipedRightLegL2 = new ModelRenderer[2];
    public ModelRenderer[] bipedLeftLegL2 = new ModelRenderer[2];

    /**
     * The slot of the armor piece being drawn, from 0 (helmet) to 3 (boots).
     */
    public int armorSlot;
    public HeroRenderer renderer;

    public ModelBipedMultiLayer()
    {
        // No growth on the base parts, on a 64 by 64 texture.
        super(0.0F, 0.0F, 64, 64);
        // The outer layer of the head takes the place of the headwear
        field_78114_d.field_78806_j = false;
        // The left arm is rebuilt from its own place on the texture (32, 48) instead of mirroring
        // the right arm.
        field_78113_g.field_78804_l.clear();
        field_78113_g.field_78809_i = false;
        field_78113_g.func_78784_a(32, 48);
        field_78113_g.func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, 0.0F);
        // Likewise the left leg, from (16, 48).
        field_78124_i.field_78804_l.clear();
        field_78124_i.field_78809_i = false;
        field_78124_i.func_78784_a(16, 48);
        field_78124_i.func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, 0.0F);

        for (int i = 0; i < 2; ++i)
        {
            // Index 0 grows 0.25 and index 1 grows 0.3, the larger one for the glint pass.
            float expand = i == 0 ? 0.25F : 0.3F;
            // The head layer grows a further 0.25, to 0.5 or 0.55.
            bipedHeadL2[i] = new ModelRenderer(this, 32, 0).func_78790_a(-4.0F, -8.0F, -4.0F, 8, 8, 8, expand + 0.25F);
            bipedBodyL2[i] = new ModelRenderer(this, 16, 32).func_78790_a(-4.0F, 0.0F, -2.0F, 8, 12, 4, expand);
            bipedRightArmL2[i] = new ModelRenderer(this, 40, 32).func_78790_a(-3.0F, -2.0F, -2.0F, 4, 12, 4, expand);
            bipedLeftArmL2[i] = new ModelRenderer(this, 48, 48).func_78790_a(-1.0F, -2.0F, -2.0F, 4, 12, 4, expand);
            bipedRightLegL2[i] = new ModelRenderer(this, 0, 32).func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, expand);
            bipedLeftLegL2[i] = new ModelRenderer(this, 0, 48).func_78790_a(-2.0F, 0.0F, -2.0F, 4, 12, 4, expand);
        }
    }

    public ModelRenderer[] getLayer2(BodyPart part)
    {
        switch (part)
        {
        case HEAD:
            return bipedHeadL2;
        case BODY:
            return bipedBodyL2;
        case RIGHT_ARM:
            return bipedRightArmL2;
        case LEFT_ARM:
            return bipedLeftArmL2;
        case RIGHT_LEG:
            return bipedRightLegL2;
        // Covers LEFT_LEG.
        default:
            return bipedLeftLegL2;
        }
    }

    /**
     * Gives the second part the first one's pose: its rotation point, angles and offset.
     */
    public static void sync(ModelRenderer from, ModelRenderer to)
    {
        to.func_78793_a(from.field_78800_c, from.field_78797_d, from.field_78798_e);
        to.field_78795_f = from.field_78795_f;
        to.field_78796_g = from.field_78796_g;
        to.field_78808_h = from.field_78808_h;
        to.field_82906_o = from.field_82906_o;
        to.field_82908_p = from.field_82908_p;
        to.field_82907_q = from.field_82907_q;
    }

    /**
     * The armor piece of this model's slot that the entity wears, or null.
     */
    public ItemStack getArmorStack(Entity entity)
    {
        // The equipment index runs the other way: helmet (slot 0) is index 4 and boots (slot 3)
        // index 1. Anything that is not living has no armor.
        return entity instanceof EntityLivingBase ? ((EntityLivingBase) entity).func_71124_b(4 - armorSlot) : null;
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        ItemStack stack = getArmorStack(entity);
        Minecraft mc = Minecraft.func_71410_x();
        // Records this model against the entity before the renderer is called.
        ModelHelper.MODEL.put(entity, () -> this);

        // Done before any pass, so every pass draws with the same layers for this slot.
        renderer.setupRenderLayers(this, armorSlot);
        renderer.preRender(entity, false);
        SHRenderHelper.setupRenderHero(true);

        ResourceLocation texture = renderer.getTexture(stack, entity, armorSlot);
        ResourceLocation lights = renderer.getLightsTexture(entity, armorSlot);

        if (texture != null)
        {
            mc.func_110434_K().func_110577_a(texture);
            renderBody(entity, 0, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        }
        // The effects of pass 0 run even when there is no texture.
        renderer.postRenderBody(entity, 0, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);

        // The lights are drawn at full brightness
        SHRenderHelper.setLighting(0xF000F0);
        // Lighting stays off until the lights pass and its effects are done.
        GL11.glDisable(GL11.GL_LIGHTING);

        if (lights != null)
        {
            mc.func_110434_K().func_110577_a(lights);
            renderBody(entity, 1, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        }
        // As with pass 0, the effects run without a lights texture.
        renderer.postRenderBody(entity, 1, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        // Lighting is restored before the glint pass, so the glint and anything drawn later are
        // not at full brightness.
        GL11.glEnable(GL11.GL_LIGHTING);
        SHRenderHelper.resetLighting();

        // An empty slot (null stack) or an unenchanted piece gets no glint pass or glint effects.
        if (stack != null && stack.func_77948_v())
        {
            mc.func_110434_K().func_110577_a(TextureHelper.RES_ITEM_GLINT);
            renderBody(entity, 2, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
            renderer.postRenderBody(entity, 2, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
        }

        // The setup is undone in reverse order.
        SHRenderHelper.setupRenderHero(false);
        renderer.postRender(entity, false);
    }

    /**
     * Poses the model and draws the parts that are shown, each with its second layer for the pass.
     */
    public void renderBody(Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        // The base parts are posed and drawn first. The layers copy that pose, so they must
        // follow.
        super.func_78088_a(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);

        for (BodyPart part : BodyPart.values())
        {
            renderLayer2(part, pass, scale);
        }
    }

    /**
     * Draws the right arm, with its second layer for the pass, as it is seen in first person.
     */
    public void renderArm(EntityPlayer player, ItemStack stack, HeroIteration iter, int pass, float scale)
    {
        // Drawn in whatever pose the arm already has; no angles are set here.
        field_78112_f.func_78785_a(scale);
        renderLayer2(BodyPart.RIGHT_ARM, pass, scale);
    }

    private void renderLayer2(BodyPart part, int pass, float scale)
    {
        ModelRenderer r = part.getPart(this);

        // A part switched off takes its second layer with it.
        if (r.field_78806_j)
        {
            ModelRenderer l2 = part.getPartL2(this, pass);
            // The layer is not a child of the part, so the pose is copied on every draw.
            sync(r, l2);
            l2.func_78785_a(scale);
        }
    }

    /**
     * Runs what is drawn on a part, given the part, if this model's slot shows it, so that it is drawn once, with
     * the piece that shows the part.
     */
    public void renderParts(Entity entity, ModelRenderer part, float scale, Consumer<ModelRenderer> render)
    {
        // Only a part with field_78806_j set and field_78807_k clear, so a part is drawn once, by
        // the piece that shows it.
        if (part.field_78806_j && !part.field_78807_k)
        {
            render.accept(part);
        }
    }

    /**
     * As renderParts, for the renderers of the JSON format.
     */
    public void renderPart(ModelRenderer part, float scale, int layer, Runnable render)
    {
        if (part.field_78806_j && !part.field_78807_k)
        {
            render.run();
        }
    }
}
