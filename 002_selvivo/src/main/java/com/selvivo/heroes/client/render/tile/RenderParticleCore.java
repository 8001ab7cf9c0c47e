/*
 * Renders a particle core tile. Each of the six sides shows the stack in the slot matching its
 * direction's ordinal, drawn flat facing out from that face. When the radius is positive, it also
 * draws spinning line rings in two sizes, each made of three loops 120 degrees apart. Ring color
 * is fixed for tachyonicParticleCore and otherwise comes from gravity values. One outer matrix
 * push and pop wraps both stages.
 */
package com.selvivo.heroes.client.render.tile;

import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.tileentity.TileEntityParticleCore;
import com.selvivo.heroes.util.SHRenderHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL14;

public class RenderParticleCore extends TileEntitySpecialRenderer
{
    public void render(TileEntityParticleCore tile, double x, double y, double z, float partialTicks)
    {
        // For example, a radius of 4 gives a range of 12, and the inner rings get 12 / 8 = 1 by
        // integer division. A radius of 0 or below draws no rings.
        int range = tile.radius * 3;

        GL11.glPushMatrix();
        GL11.glTranslatef((float) x + 0.5F, (float) y + 0.5F, (float) z + 0.5F);
        GL11.glScalef(1.0F, -1.0F, -1.0F);

        for (ForgeDirection dir : ForgeDirection.VALID_DIRECTIONS)
        {
            // Empty slots are skipped; slot indexes follow VALID_DIRECTIONS ordinals.
            ItemStack stack = tile.func_70301_a(dir.ordinal());

            if (stack != null)
            {
                Minecraft mc = Minecraft.func_71410_x();
                Tessellator tessellator = Tessellator.field_78398_a;
                // When func_77623_v() is true, the stack is drawn once per pass reported by
                // getRenderPasses for its damage value; otherwise it is drawn in a single pass.
                int passes = stack.func_77973_b().func_77623_v() ? stack.func_77973_b().getRenderPasses(stack.func_77960_j()) : 1;

                mc.func_110434_K().func_110577_a(TextureMap.field_110576_c);
                TextureUtil.func_152777_a(false, false, 1.0F);

                GL11.glPushMatrix();
                GL11.glEnable(GL12.GL_RESCALE_NORMAL);
                GL11.glScalef(-1.0F, -1.0F, 1.0F);
                // Top and bottom stacks shift half a block along Y in the direction's sign, then
                // tilt 90 degrees about X. Side stacks turn about Y instead.
                GL11.glTranslatef(0.0F, dir.offsetY != 0 ? 0.5F * dir.offsetY : 0.0F, 0.0F);

                if (dir.offsetY != 0)
                {
                    GL11.glRotatef(90 * dir.offsetY, 1.0F, 0.0F, 0.0F);
                }
                else
                {
                    // Quarter turns around the Y axis for each horizontal side
                    GL11.glRotatef(90 * new int[] { 0, 0, 2, 0, 3, 1 } [dir.ordinal()], 0.0F, 1.0F, 0.0F);
                }

                // The Z shift of -0.5 applies only to horizontal sides, so vertical sides rely on
                // the earlier Y shift.
                GL11.glTranslatef(-0.5F, -0.5F, -(dir.offsetY == 0 ? 0.5F : 0.0F));

                for (int pass = 0; pass < passes; ++pass)
                {
                    IIcon icon = stack.func_77973_b().getIcon(stack, pass);

                    // A null icon falls back to the atlas's "missingno" sprite, so the pass still
                    // draws.
                    if (icon == null)
                    {
                        icon = ((TextureMap) mc.func_110434_K().func_110581_b(TextureMap.field_110576_c)).func_110572_b("missingno");
                    }

                    SHRenderHelper.applyColorFromItemStack(stack, pass);
                    ItemRenderer.func_78439_a(tessellator, icon.func_94212_f(), icon.func_94206_g(), icon.func_94209_e(), icon.func_94210_h(), icon.func_94211_a(), icon.func_94216_b(), 0.0625F);
                }

                GL11.glDisable(GL12.GL_RESCALE_NORMAL);
                GL11.glPopMatrix();
                // This pairs with the TextureUtil.func_152777_a call above, and both stay inside
                // the null check.
                TextureUtil.func_147945_b();
            }
        }

        if (range > 0)
        {
            Tessellator tessellator = Tessellator.field_78398_a;
            float angleIncr = 1.0F;
            float rot = SHRenderHelper.interpolate(tile.animationTicks, tile.prevAnimationTicks);

            SHRenderHelper.setLighting(0xF000F0);
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA);
            // A fragment must have alpha above 1/255 to pass, so faint ring colors still show; the
            // threshold is set back to 0.1 afterwards.
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569f);

            // Line width is global GL state, so it is saved here and restored after the rings.
            float prevWidth = GL11.glGetFloat(GL11.GL_LINE_WIDTH);
            GL11.glLineWidth(5.0F);

            for (int i = 0; i < 2; i++)
            {
                if (i == 1)
                {
                    // The second pass divides by 8 in integers, so any range under 8 turns the
                    // inner rings into zero-length vectors.
                    range /= 8;
                }

                for (int j = 0; j < 3; j++)
                {
                    GL11.glPushMatrix();

                    tessellator.func_78371_b(3);

                    if (tile.func_145838_q() == ModBlocks.tachyonicParticleCore)
                    {
                        tessellator.func_78370_a(255, 216, 76, 200);
                    }
                    else
                    {
                        // intensity never drops below 1. For example, gravity 0.5 with a type
                        // gravity of 1 gives 0.5, which is raised to 1. That yields RGB 54, 84,
                        // 181 and alpha round(0.5 × 200) = 100, while a gravity of 0 makes alpha
                        // 0.
                        float intensity = Math.max(-tile.gravity + tile.getType().gravity, 1.0F);
                        tessellator.func_78370_a(Math.round(intensity * 54), Math.round(intensity * 84),
                                Math.round(intensity * 181), Math.round(Math.abs(tile.gravity) * 200));
                    }

                    // k runs from 0 to 360 inclusive, giving 361 vertices, so the loop ends one
                    // full turn past its start.
                    for (int k = 0; k <= 360 / angleIncr; k++)
                    {
                        Vec3 vec3 = Vec3.func_72443_a(0.0D, range, 0.0D);
                        // % binds with * before +, so only the coordinate term wraps. For example,
                        // a field_145849_e of 13 adds 1300 % 1000 = 300, and -13 adds -300.
                        float pitch = k * angleIncr + rot + tile.field_145849_e * 100 % 1000;
                        // yaw and roll both step by 120 degrees across the three loops, spreading
                        // them around the core.
                        float yaw = j * 120 + rot + tile.field_145849_e * 100 % 1000;
                        float roll = j * 120 + rot + tile.field_145849_e * 100 % 1000;
                        
                        vec3.func_72440_a(-pitch * (float) Math.PI / 180);
                        vec3.func_72442_b(-yaw * (float) Math.PI / 180);
                        vec3.func_72446_c(-roll * (float) Math.PI / 180);
                        
                        tessellator.func_78377_a(vec3.field_72450_a, vec3.field_72448_b, vec3.field_72449_c);
                    }

                    tessellator.func_78381_a();
                    GL11.glPopMatrix();
                }
            }

            GL11.glLineWidth(prevWidth);
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1f);
            GL11.glDisable(GL11.GL_BLEND);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            SHRenderHelper.resetLighting();
        }

        GL11.glPopMatrix();
    }

    /**
     * The cast assumes this renderer is bound only to TileEntityParticleCore.
     */
    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float partialTicks)
    {
        render((TileEntityParticleCore) tile, x, y, z, partialTicks);
    }
}
