/*
 * Draws a sticky web that can cling to a living entity, reusing the base class's quad drawing at
 * size 12 with its own texture. When the web has a hit entity, func_76986_a moves the draw
 * position onto that entity's interpolated position, relative to the render manager's camera. The
 * overridden rotateEntity, which the base doRender calls after translating there, then turns the
 * quad to follow the entity's yaw, optionally its renderer's corpse rotation, and a per-model
 * scaled hit offset. Webs with no hit entity fall through to the base placement and rotation.
 */
package com.selvivo.heroes.client.render.entity.projectile;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.AbstractEntityWeb;
import com.selvivo.heroes.common.entity.projectile.EntityStickyWeb;
import com.selvivo.heroes.util.SHRenderHelper;
import com.selvivo.heroes.util.VectorHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderBiped;
import net.minecraft.client.renderer.entity.RenderChicken;
import net.minecraft.client.renderer.entity.RenderCow;
import net.minecraft.client.renderer.entity.RenderCreeper;
import net.minecraft.client.renderer.entity.RenderGiantZombie;
import net.minecraft.client.renderer.entity.RenderHorse;
import net.minecraft.client.renderer.entity.RenderIronGolem;
import net.minecraft.client.renderer.entity.RenderMagmaCube;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderOcelot;
import net.minecraft.client.renderer.entity.RenderPig;
import net.minecraft.client.renderer.entity.RenderSheep;
import net.minecraft.client.renderer.entity.RenderSnowMan;
import net.minecraft.client.renderer.entity.RenderWolf;
import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RenderStickyWeb extends RenderWebProjectile
{
    public static final ResourceLocation TEXTURE = new ResourceLocation("fiskheroes", "textures/models/web_24.png");

    public RenderStickyWeb()
    {
        // Web size 12 instead of the base default 8, so the base renderer reaches a larger quad
        // half-width.
        super(12);
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        EntityLivingBase target = ((EntityStickyWeb) entity).hitEntity;

        // A web with no hit entity keeps the caller's x, y and z unchanged.
        if (target != null)
        {
            Vec3 src = VectorHelper.getPosition(target, partialTicks);

            if (target instanceof EntityPlayer)
            {
                // Only players get this y shift: VectorHelper.getOffset minus 1.62 times the
                // player's SCALE value. Other targets use the returned position as is.
                src.field_72448_b += VectorHelper.getOffset(target) - 1.62F * Vars.SCALE.get(target);
            }

            // Subtracting the render manager's static render position gives camera-relative
            // coordinates, the same space as the caller's x, y and z, so the base translate lands
            // on the target.
            x = src.field_72450_a - RenderManager.field_78725_b;
            y = src.field_72448_b - RenderManager.field_78726_c;
            z = src.field_72449_c - RenderManager.field_78723_d;
        }

        super.func_76986_a(entity, x, y, z, yaw, partialTicks);
    }

    @Override
    public void rotateEntity(AbstractEntityWeb entity, ForgeDirection dir, float partialTicks)
    {
        EntityStickyWeb web = (EntityStickyWeb) entity;

        // Unattached webs use the base logic: face orientation when in the ground, otherwise
        // flight yaw and pitch.
        if (web.hitEntity == null)
        {
            super.rotateEntity(entity, dir, partialTicks);
            return;
        }

        // True only when the target is the local client player and the view setting field_74320_O
        // is 0. In that case the head yaw is followed; otherwise the body yaw less 180 degrees is
        // used.
        boolean isFirstPerson = FiskHeroes.proxy.isClientPlayer(web.hitEntity) && field_76990_c.field_78733_k.field_74320_O == 0;
        float yawOffset;

        if (isFirstPerson)
        {
            yawOffset = SHRenderHelper.interpolate(web.hitEntity.field_70177_z, web.hitEntity.field_70126_B);
        }
        else
        {
            yawOffset = SHRenderHelper.interpolate(web.hitEntity.field_70761_aq, web.hitEntity.field_70760_ar) - 180.0F;
        }

        Vec3 offset = ((EntityStickyWeb) entity).hitOffset;

        // Undoing the target's yaw puts the following offset in the target's own frame, so the web
        // turns with it.
        GL11.glRotatef(-yawOffset, 0.0F, 1.0F, 0.0F);

        if (offset != null)
        {
            Render render = field_76990_c.func_78713_a(web.hitEntity);
            float front, side;

            // Scale the hit offset to roughly match the target model's body proportions
            front = side = web.hitEntity.field_70130_N;

            // The first renderer class that matches in this chain wins, so for subclasses the
            // order decides the factors. Example: width 0.9 under RenderCow gives side 0.585 and
            // front 0.9; under the final fallback both become 0.6.
            if (render instanceof RenderCow)
            {
                side *= 0.65F;
            }
            else if (render instanceof RenderPig)
            {
                side *= 0.55F;
                front *= 0.8F;
            }
            else if (render instanceof RenderSheep)
            {
                side *= 0.55F;
                front *= 0.8F;
            }
            else if (render instanceof RenderChicken)
            {
                side *= 1.5F;
                front *= 1.5F;
            }
            else if (render instanceof RenderHorse)
            {
                side *= 0.375F;
                front *= 0.75F;
            }
            else if (render instanceof RenderOcelot)
            {
                side *= 0.5F;
                front *= 1.25F;
            }
            else if (render instanceof RenderWolf)
            {
                side *= 0.7F;
                front *= 1.25F;
            }
            else if (render instanceof RenderSnowMan)
            {
                front = side *= 1.25F;
            }
            else if (render instanceof RenderIronGolem)
            {
                side *= 0.75F;
                front *= 0.375F;
            }
            else if (render instanceof RenderMagmaCube)
            {
                front = side /= 1.75F;
            }
            else if (render instanceof RenderGiantZombie)
            {
                side *= 0.5F;
                front /= 3.5F;
            }
            else if (render instanceof RenderBiped || render instanceof RenderCreeper)
            {
                side /= 1.5F;
                front /= 1.75F;
            }
            else
            {
                front = side /= 1.5F;
            }

            if (!isFirstPerson && render instanceof RendererLivingEntity)
            {
                // Scaling X and Z by -1 is a 180 degree turn about Y. The reflected rotateCorpse
                // call runs inside that turned frame, and the second scale restores it. This
                // happens only in third person with a living-entity renderer.
                GL11.glScalef(-1.0F, 1.0F, -1.0F);
                SHReflection.rotateCorpse((RendererLivingEntity) render, web.hitEntity, web.hitEntity.field_70173_aa + partialTicks, 0.0F, partialTicks);
                GL11.glScalef(-1.0F, 1.0F, -1.0F);
            }

            // Only the X and Z parts of the hit offset are scaled by the per-model factors; Y is
            // used unscaled.
            GL11.glTranslated(offset.field_72450_a * side, offset.field_72448_b, offset.field_72449_c * front);
        }

        // Runs whether or not there is an offset, adding the web's stored yawOffset to its own yaw
        // plus 180 degrees.
        GL11.glRotatef(web.yawOffset + entity.field_70177_z + 180.0F, 0.0F, 1.0F, 0.0F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        // Overrides the base web.png texture so sticky webs use the 24 variant.
        return TEXTURE;
    }
}
