/*
 * Redraws one or both arms with a per-pass texture, moved by offset and rotation scaled by
 * progress. render decides which arms to draw and binds the texture. The helper render draws each
 * arm and its second layer with a temporarily zeroed pose, then restores the pose.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.util.FiskMath;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectArmOverlay extends HeroEffectJS
{
    public final MultiTexture texture = new MultiTexture();

    private RenderSide renderSide = RenderSide.RIGHT;
    private final Point3f offset = new Point3f();
    private final Point3f rotation = new Point3f();
    public float progress = 1.0F;

    public HeroEffectJS setSide(String side)
    {
        // Only exactly "BOTH" or "LEFT" are recognised, and case matters. Any other string gives
        // RIGHT, and a null side throws NullPointerException.
        renderSide = side.equals("BOTH") ? RenderSide.BOTH : side.equals("LEFT") ? RenderSide.LEFT : RenderSide.RIGHT;
        return this;
    }

    public HeroEffectJS setOffset(float x, float y, float z)
    {
        offset.set(x, y, z);
        return this;
    }

    public HeroEffectJS setRotation(float x, float y, float z)
    {
        rotation.set(x, y, z);
        return this;
    }

    @Override
    void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        // In hand rendering, the effect draws only if the right side is included. On texture
        // passes it also needs a texture for that pass.
        if ((!hand || renderSide.hasRight()) && (!HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass)))
        {
            float mult = progress;
            // Pass 2 uses the second-layer part at index 1. Every other pass uses index 0.
            int index = pass == 2 ? 1 : 0;

            // The curve applies only to positive progress. When progress is zero or below, the
            // transform block in the helper is skipped as well.
            if (mult > 0.0F)
            {
                mult = FiskMath.curve(mult);
            }

            pushTexture();
            bindTexture(entity, texture, pass);

            if (renderSide.hasRight())
            {
                // mirrorX is -1 for the right arm and 1 for the left, which flips the X offsets so
                // the two arms move symmetrically.
                renderParts(model, model.field_78112_f, model.bipedRightArmL2[index], entity, scale, mult, -1);
            }
            // The left arm is never drawn in hand rendering.
            if (!hand && renderSide.hasLeft())
            {
                renderParts(model, model.field_78113_g, model.bipedLeftArmL2[index], entity, scale, mult, 1);
            }
            popTexture();
        }
    }

    protected void renderParts(ModelBipedMultiLayer model, ModelRenderer r, ModelRenderer l2, Entity entity, float scale, float mult, int mirrorX)
    {
        model.renderParts(entity, r, scale, anim -> render(model, r, l2, entity, scale, mult, mirrorX));
    }

    protected void render(ModelBipedMultiLayer model, ModelRenderer r, ModelRenderer l2, Entity entity, float scale, float mult, int mirrorX)
    {
        // The pose is saved because it is zeroed below on the shared model part and has to be put
        // back afterwards.
        float[] rot = {r.field_78795_f, r.field_78796_g, r.field_78808_h};
        float[] pos = {r.field_78800_c, r.field_78797_d, r.field_78798_e};

        GL11.glPushMatrix();

        r.func_78794_c(scale);
        // The rotation and position fields are zeroed after func_78794_c and copied to l2 through
        // sync, so both draws below use the zeroed values.
        r.field_78795_f = 0.0F;
        r.field_78796_g = 0.0F;
        r.field_78808_h = 0.0F;
        r.func_78793_a(0.0F, 0.0F, 0.0F);
        ModelBipedMultiLayer.sync(r, l2);

        if (mult > 0.0F)
        {
            // The offset is scaled by mult, scale and mirrorX. An offset.x of 1 with mult 1 on the
            // right arm at scale 0.0625 gives -0.0625.
            GL11.glTranslatef(offset.x * mult * scale * mirrorX, offset.y * mult * scale, offset.z * mult * scale);
            // Rotations apply in Z, Y, X order, each scaled by mult.
            GL11.glRotatef(mult * rotation.z, 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(mult * rotation.y, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(mult * rotation.x, 1.0F, 0.0F, 0.0F);

            // At a mult of 1 the zoom is 1.01. The two translations make the zoom pivot about the
            // point (2*mirrorX, 4) model units rather than the part origin.
            float zoom = 1.0F + mult * 0.01F;
            GL11.glTranslatef(2.0F * scale * mirrorX, 4.0F * scale, 0.0F);
            GL11.glScalef(zoom, zoom, zoom);
            GL11.glTranslatef(-2.0F * scale * mirrorX, -4.0F * scale, 0.0F);
        }

        r.func_78785_a(scale);
        l2.func_78785_a(scale);
        GL11.glPopMatrix();

        // The saved pose is restored and synced to l2 again, so later rendering sees the original
        // arm.
        r.field_78795_f = rot[0];
        r.field_78796_g = rot[1];
        r.field_78808_h = rot[2];
        r.func_78793_a(pos[0], pos[1], pos[2]);
        ModelBipedMultiLayer.sync(r, l2);
    }

    private static enum RenderSide
    {
        RIGHT, LEFT, BOTH;

        public boolean hasRight()
        {
            return this == RIGHT || this == BOTH;
        }

        public boolean hasLeft()
        {
            return this == LEFT || this == BOTH;
        }
    }
}
