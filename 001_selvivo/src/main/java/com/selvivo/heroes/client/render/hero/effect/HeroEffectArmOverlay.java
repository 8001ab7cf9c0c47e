/*
 * Draws extra copies of the right arm, the left arm or both, shifted, rotated and slightly
 * enlarged by a multiplier taken from data. This happens both on the full body and in first-person
 * hand rendering. render picks the sides and the layer, binds the texture for the pass, and hands
 * each arm to the model's renderParts, whose callback does the GL transform. The arm part's pose
 * is saved, cleared for the draw and written back, so the model is left as it was.
 */
package com.selvivo.heroes.client.render.hero.effect;

import com.selvivo.heroes.client.json.FloatData;
import com.selvivo.heroes.client.json.JsonHelper;
import com.selvivo.heroes.client.json.hero.MultiTexture;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.util.FiskMath;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;

public class HeroEffectArmOverlay extends HeroEffectJson
{
    protected RenderSide renderSide = RenderSide.RIGHT;
    protected float[] offset = new float[3];
    protected float[] rotation = new float[3];

    protected MultiTexture texture = new MultiTexture();
    protected FloatData data = FloatData.NULL;

    @Override
    public boolean shouldRenderPass(ModelBipedMultiLayer model, Entity entity, int pass)
    {
        // Passes that are not texture passes always render; a texture pass renders only if the
        // texture defines one for it.
        return texture.hasTexture(pass) || !HeroRenderer.Pass.isTexturePass(pass);
    }

    @Override
    public void postRenderBody(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
        render(model, entity, model.getArmorStack(entity), pass, scale, false);
    }

    @Override
    public void postRenderArm(ModelBipedMultiLayer model, EntityPlayer player, ItemStack stack, HeroIteration iter, int pass)
    {
        render(model, player, stack, pass, 0.0625F, true);
    }

    protected void render(ModelBipedMultiLayer model, Entity entity, ItemStack stack, int pass, float scale, boolean hand)
    {
        // First-person hand rendering only shows the right arm
        if (!renderSide.hasRight() && hand)
        {
            return;
        }

        if (conditionals.evaluate(entity))
        {
            // The multiplier defaults to 1 with no data, and the curve is applied only to positive
            // values. A zero multiplier leaves offset, rotation and scale at the arm's own pose.
            float mult = data.get(entity, stack, 1);
            // Pass 2 draws the second entry of the arm's L2 layer arrays, and every other pass
            // draws the first.
            int i = (pass == 2 ? 1 : 0);

            if (mult > 0)
            {
                mult = FiskMath.curve(mult);
            }

            pushTexture();
            bindTexture(entity, model.armorSlot, texture, pass);

            if (renderSide.hasRight())
            {
                // mirrorX is -1 for the right arm and 1 for the left, which flips the x offset and
                // the scale pivot.
                renderParts(model, model.field_78112_f, model.bipedRightArmL2[i], entity, scale, mult, -1);
            }

            if (!hand && renderSide.hasLeft())
            {
                renderParts(model, model.field_78113_g, model.bipedLeftArmL2[i], entity, scale, mult, 1);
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
        // Rotation and position are copied so they can be restored after the matrix is popped.
        float[] rot = new float[] {r.field_78795_f, r.field_78796_g, r.field_78808_h};
        float[] pos = new float[] {r.field_78800_c, r.field_78797_d, r.field_78798_e};

        GL11.glPushMatrix();
        r.func_78794_c(scale);

        // Reset the part's transform while rendering, restored afterwards
        r.field_78795_f = 0;
        r.field_78796_g = 0;
        r.field_78808_h = 0;
        r.func_78793_a(0, 0, 0);

        // The L2 layer is synced to the cleared part, so both draw from the same zeroed pose.
        ModelBipedMultiLayer.sync(r, l2);
        // For example, offset {1, 0, 0}, mult 1 and scale 0.0625 on the right arm translate x by
        // -0.0625.
        GL11.glTranslatef(offset[0] * mult * scale * mirrorX, offset[1] * mult * scale, offset[2] * mult * scale);

        // Rotations are applied in Z, Y, X order, each scaled by mult.
        GL11.glRotatef(mult * rotation[2], 0, 0, 1);
        GL11.glRotatef(mult * rotation[1], 0, 1, 0);
        GL11.glRotatef(mult * rotation[0], 1, 0, 0);

        if (mult > 0)
        {
            // Scale is 1 + mult/100 about the point (2 * mirrorX, 4, 0) in model units, so mult 1
            // gives 1.01; translating to that point and back keeps it fixed.
            float s = 1 + mult * 0.01F;
            GL11.glTranslatef(2 * scale * mirrorX, 4 * scale, 0);
            GL11.glScalef(s, s, s);
            GL11.glTranslatef(-2 * scale * mirrorX, -4 * scale, 0);
        }

        r.func_78785_a(scale);
        l2.func_78785_a(scale);
        GL11.glPopMatrix();

        // Restoring and re-syncing here keeps later renders of the same parts from seeing the
        // zeroed pose.
        r.field_78795_f = rot[0];
        r.field_78796_g = rot[1];
        r.field_78808_h = rot[2];
        r.func_78793_a(pos[0], pos[1], pos[2]);

        ModelBipedMultiLayer.sync(r, l2);
    }

    @Override
    public void read(JsonReader in, String name, JsonToken next) throws IOException
    {
        if (name.equals("texture"))
        {
            texture = MultiTexture.read(in);
        }
        else if (name.equals("data"))
        {
            data = FloatData.read(in);
        }
        else if (name.equals("side") && next == JsonToken.STRING)
        {
            String s = in.nextString();
            // Anything other than "BOTH" or "LEFT", unknown strings included, means RIGHT.
            renderSide = s.equals("BOTH") ? RenderSide.BOTH : s.equals("LEFT") ? RenderSide.LEFT : RenderSide.RIGHT;
        }
        else if (name.equals("offset") && next == JsonToken.BEGIN_ARRAY)
        {
            offset = JsonHelper.readArray3f(in);
        }
        else if (name.equals("rotation") && next == JsonToken.BEGIN_ARRAY)
        {
            rotation = JsonHelper.readArray3f(in);
        }
        else
        {
            in.skipValue();
        }
    }

    private static enum RenderSide
    {
        RIGHT,
        LEFT,
        BOTH;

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
