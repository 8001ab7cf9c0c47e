/*
 * Renders the Creetle mob with its model, and when the mob is angry adds a second pass that draws
 * a glowing eye texture with additive blending at full brightness.
 */
package com.selvivo.heroes.client.render.entity;

import com.selvivo.heroes.client.model.entity.ModelCreetle;
import com.selvivo.heroes.common.entity.EntityCreetle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

@SideOnly(Side.CLIENT)
public class RenderCreetle extends RenderLiving
{
    private static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/entity/creetle.png");
    private static final ResourceLocation TEXTURE_EYES = new ResourceLocation("fiskheroes", "textures/entity/creetle_eyes.png");

    public RenderCreetle()
    {
        super(new ModelCreetle(), 0.35F);
        func_77042_a(new ModelCreetle());
    }

    /**
     * Returning 1 tells the renderer to draw an extra pass with the eye texture. Returning −1
     * skips it, after lighting and normal alpha blending are restored.
     */
    protected int shouldRenderPass(EntityCreetle entity, int pass, float partialTicks)
    {
        if (pass == 0 && entity.isAngry())
        {
            func_110776_a(TEXTURE_EYES);

            GL11.glEnable(GL11.GL_BLEND);
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);
            OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
            // Blending SRC_ALPHA with ONE adds the eye colour on top of what is already drawn, so
            // the eyes look lit.
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

            if (entity.func_82150_aj())
            {
                GL11.glDepthMask(false);
            }
            else
            {
                GL11.glDepthMask(true);
            }

            // Full brightness so the eyes glow
            int lighting = 15728880;
            // 15728880 splits into 240 (the remainder) and about 240 (the quotient by 65536), the
            // two lightmap coordinates.
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lighting % 65536.0F, lighting / 65536.0F);

            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            return 1;
        }

        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        return -1;
    }

    protected float func_77037_a(EntityLivingBase entity)
    {
        return 180.0F;
    }

    protected ResourceLocation func_110775_a(Entity entity)
    {
        return TEXTURE;
    }

    /**
     * The cast assumes this renderer is only registered for EntityCreetle.
     */
    protected int func_77032_a(EntityLivingBase entity, int pass, float partialTicks)
    {
        return shouldRenderPass((EntityCreetle) entity, pass, partialTicks);
    }
}
