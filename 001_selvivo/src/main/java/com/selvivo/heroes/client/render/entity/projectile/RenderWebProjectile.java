/*
 * Renders a web projectile as a textured fan of four quads, whose centre vertex sits at depth 0
 * and whose rim sits at depth in. func_76986_a hands every entity to doRender. doRender translates
 * to the entity's mid-height, calls the overridable rotateEntity to orient it, rolls it by entity
 * id, draws the quads with a fading alpha and then restores GL state. webSize is fixed at
 * construction and sets one end of the quad extent as the grapple value changes.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.common.entity.projectile.AbstractEntityWeb;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHRenderHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

@SideOnly(Side.CLIENT)
public class RenderWebProjectile extends Render
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/web.png");

    /**
     * One end of the half-width blend, in thirty-seconds of a block; 8 when the no-argument
     * constructor is used.
     */
    private final float webSize;

    public RenderWebProjectile(float size)
    {
        webSize = size;
    }

    public RenderWebProjectile()
    {
        this(8);
    }

    public void doRender(AbstractEntityWeb entity, double x, double y, double z, float f, float partialTicks)
    {
        Tessellator tessellator = Tessellator.field_78398_a;
        ForgeDirection dir = ForgeDirection.getOrientation(entity.blockSide);

        float grapple = SHRenderHelper.interpolate(entity.grappleTimer, entity.prevGrappleTimer);
        // Both extents follow the interpolated grapple value: in uses endpoints 8 and -1.5
        // sixteenths, and w uses 2 and webSize thirty-seconds of a block.
        float in = FiskServerUtils.interpolate(8, -1.5F, grapple) / 16;
        float w = FiskServerUtils.interpolate(2, webSize, grapple) / 32;
        float alpha = 1.0F;
        // Fades linearly after age 20. With lifespan 100 at age 60, alpha is 1 - 40/80 = 0.5;
        // younger webs get an alpha above 1.
        alpha -= (entity.field_70173_aa + partialTicks - 20) / (entity.getLifespan() - 20);

        GL11.glPushMatrix();
        GL11.glTranslatef((float) x, (float) y + entity.field_70131_O / 2, (float) z);
        rotateEntity(entity, dir, partialTicks);
        // Rolling by entity id times 20 degrees gives different webs different orientations of the
        // same texture.
        GL11.glRotatef(entity.func_145782_y() * 20, 0.0F, 0.0F, 1.0F);
        GL11.glTranslatef(0.0F, 0.0F, -0.05875F);

        func_110777_b(entity);

        SHRenderHelper.setupRenderHero(false);
        RenderHelper.func_74519_b();
        TextureUtil.func_152777_a(false, false, 1);
        GL11.glEnable(GL11.GL_LIGHTING);
        // Culling is off so the fan is visible from both sides; it is turned back on after
        // drawing.
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
        tessellator.func_78382_b();

        // Flying webs use an up normal, while webs in the ground use the normal of the face they
        // stuck to.
        if (!entity.field_70254_i)
        {
            tessellator.func_78375_b(0, 1, 0);
        }
        else
        {
            tessellator.func_78375_b(dir.offsetX, dir.offsetY, dir.offsetZ);
        }

        // Each quad has one corner at the origin, mapped to texture centre 0.5, 0.5, and three
        // corners at depth in. The four quads map one texture quarter into each quadrant:
        // top-left, top-right, bottom-left, bottom-right.
        tessellator.func_78374_a(-w, 0, in, 0, 0.5);
        tessellator.func_78374_a(0, 0, 0, 0.5, 0.5);
        tessellator.func_78374_a(0, w, in, 0.5, 0);
        tessellator.func_78374_a(-w, w, in, 0, 0);

        tessellator.func_78374_a(w, 0, in, 1, 0.5);
        tessellator.func_78374_a(w, w, in, 1, 0);
        tessellator.func_78374_a(0, w, in, 0.5, 0);
        tessellator.func_78374_a(0, 0, 0, 0.5, 0.5);

        tessellator.func_78374_a(-w, 0, in, 0, 0.5);
        tessellator.func_78374_a(-w, -w, in, 0, 1);
        tessellator.func_78374_a(0, -w, in, 0.5, 1);
        tessellator.func_78374_a(0, 0, 0, 0.5, 0.5);

        tessellator.func_78374_a(0, -w, in, 0.5, 1);
        tessellator.func_78374_a(w, -w, in, 1, 1);
        tessellator.func_78374_a(w, 0, in, 1, 0.5);
        tessellator.func_78374_a(0, 0, 0, 0.5, 0.5);

        tessellator.func_78381_a();

        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        GL11.glEnable(GL11.GL_CULL_FACE);
        TextureUtil.func_147945_b();

        // Popped before the second lighting call and finishRenderHero, mirroring the setup order.
        GL11.glPopMatrix();
        RenderHelper.func_74519_b();
        SHRenderHelper.finishRenderHero(false);
    }

    public void rotateEntity(AbstractEntityWeb entity, ForgeDirection dir, float partialTicks)
    {
        if (entity.field_70254_i)
        {
            if (dir.offsetY != 0)
            {
                // Webs on a top or bottom face tilt 90 degrees about X, with the sign taken from
                // offsetY.
                GL11.glRotatef(-90 * dir.offsetY, 1.0F, 0.0F, 0.0F);
            }
            else
            {
                // Side faces turn about Y by 90 times the table entry for the direction's ordinal.
                // For example, NORTH (ordinal 2) gives 180 degrees, SOUTH (3) gives 0, WEST (4)
                // gives 270 and EAST (5) gives 90.
                GL11.glRotatef(90 * new int[] {
                    0, 0, 2, 0, 3, 1
                }[dir.ordinal()], 0.0F, 1.0F, 0.0F);
            }
        }
        else
        {
            // In flight the quad follows the interpolated yaw plus 180 degrees, then the
            // interpolated pitch.
            GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70177_z, entity.field_70126_B) + 180.0F, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(SHRenderHelper.interpolate(entity.field_70125_A, entity.field_70127_C), 1.0F, 0.0F, 0.0F);
        }
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        // Any entity that is not an AbstractEntityWeb fails this cast with a ClassCastException.
        doRender((AbstractEntityWeb) entity, x, y, z, yaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return TEXTURE;
    }
}
