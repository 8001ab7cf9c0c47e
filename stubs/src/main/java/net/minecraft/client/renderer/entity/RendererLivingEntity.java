// Stand-in for Minecraft 1.7.10's RendererLivingEntity: draws a living entity where it is, turned by its body's yaw
// (and over on its side as it dies), with its texture bound and its model posed at the partial tick; then each extra
// pass that the renderer asks for, with the pass model. The models draw nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

public abstract class RendererLivingEntity extends Render
{
    protected ModelBase field_77045_g;
    protected ModelBase field_77046_h;

    public RendererLivingEntity(ModelBase model, float shadowSize)
    {
        field_77045_g = model;
    }

    /** The model that the extra passes draw. */
    public void func_77042_a(ModelBase model)
    {
        field_77046_h = model;
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks)
    {
        EntityLivingBase living = (EntityLivingBase) entity;
        float bodyYaw = living.field_70760_ar + (living.field_70761_aq - living.field_70760_ar) * partialTicks;
        float headYaw = living.field_70758_at + (living.field_70759_as - living.field_70758_at) * partialTicks;
        float pitch = living.field_70127_C + (living.field_70125_A - living.field_70127_C) * partialTicks;
        float limbSwingAmount = Math.min(living.field_70722_aY + (living.field_70721_aZ - living.field_70722_aY) * partialTicks, 1.0F);
        float limbSwing = living.field_70754_ba - living.field_70721_aZ * (1.0F - partialTicks);
        float age = living.field_70173_aa + partialTicks;

        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        func_77043_a(living, age, bodyYaw, partialTicks);
        GL11.glScalef(-1.0F, -1.0F, 1.0F);
        // Minecraft scales through preRenderCallback just before this step; there is no such hook
        // here.
        GL11.glTranslatef(0.0F, -1.5078125F, 0.0F);
        field_77045_g.field_78095_p = living.func_70678_g(partialTicks);
        func_110777_b(entity);
        field_77045_g.func_78088_a(entity, limbSwing, limbSwingAmount, age, headYaw - bodyYaw, pitch, 0.0625F);

        for (int pass = 0; pass < 4; ++pass)
        {
            if (func_77032_a(living, pass, partialTicks) > 0 && field_77046_h != null)
            {
                field_77046_h.func_78088_a(entity, limbSwing, limbSwingAmount, age, headYaw - bodyYaw, pitch, 0.0625F);
            }
        }
        // Draws no equipped items or name tag here, unlike Minecraft.
        GL11.glPopMatrix();
    }

    /** Whether a pass after the model's is drawn: above 0 draws it with the pass model. */
    protected int func_77032_a(EntityLivingBase entity, int pass, float partialTicks)
    {
        return -1;
    }

    /** Turns the entity by its body's yaw, and over toward its death rotation as it dies. */
    protected void func_77043_a(EntityLivingBase entity, float age, float bodyYaw, float partialTicks)
    {
        GL11.glRotatef(180.0F - bodyYaw, 0.0F, 1.0F, 0.0F);

        if (entity.field_70725_aQ > 0)
        {
            float f = MathHelper.func_76129_c(((float) entity.field_70725_aQ + partialTicks - 1.0F) / 20.0F * 1.6F);
            GL11.glRotatef(Math.min(f, 1.0F) * func_77037_a(entity), 0.0F, 0.0F, 1.0F);
        }
    }

    /** How far over a dying entity turns, in degrees. */
    protected float func_77037_a(EntityLivingBase entity)
    {
        return 90.0F;
    }
}
