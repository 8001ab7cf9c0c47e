/*
 * Draws two flat square ears on opposite sides of an anchor part, by default the head. load builds
 * one vertical quad per ear and glint, and render places them mirrored at x = ±(0.251 - inset),
 * each turned about the y axis by angle in opposite directions. The anchor holder's transform
 * index 0 applies to the right ear and index 1 to the left. render returns until load has filled
 * both arrays.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.js.hero.AnchorHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ShapeRenderer;

import java.io.IOException;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectEars extends HeroEffectJS
{
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.HEAD);

    private ShapeRenderer[] rightEar;
    private ShapeRenderer[] leftEar;

    /**
     * Degrees of yaw: the right ear turns by -angle and the left by +angle, so the pair opens or
     * closes symmetrically; inset moves both toward x = 0.
     */
    public float angle = 0.0F;
    public float inset = 0.0F;

    @Override
    void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        if (rightEar == null || leftEar == null)
        {
            return;
        }
        if (hand && !anchor.is(BodyPart.RIGHT_ARM))
        {
            return;
        }
        if (pass == 1 && defaultTex[pass] == null)
        {
            return;
        }

        ModelRenderer r = anchor.getBodyPart().getPart(model);

        model.renderParts(entity, r, scale, anim ->
        {
            int glint = pass == 2 ? 1 : 0;

            pushTexture();
            bindDefaultTexture(pass);

            HolderAccess.primeAndApply(anchor, entity);

            GL11.glPushMatrix();
            r.func_78794_c(scale);

            // This inner push keeps the right ear's holder transform, translation and rotation
            // from reaching the left ear, while the outer push undoes the part transform at the
            // end.
            GL11.glPushMatrix();
            HolderAccess.postRender(anchor, 0, scale);

            // 0.251 rather than 0.25 keeps an ear at inset 0 just off the plane x = -0.25.
            GL11.glTranslatef(-0.251F + inset, -0.5F, -0.25F);
            GL11.glRotatef(-angle, 0F, 1F, 0.0F);

            rightEar[glint].render(scale);
            GL11.glPopMatrix();

            HolderAccess.postRender(anchor, 1, scale);

            GL11.glTranslatef(0.251F - inset, -0.5F, -0.25F);
            GL11.glRotatef(angle, 0F, 1F, 0.0F);

            leftEar[glint].render(scale);

            GL11.glPopMatrix();

            popTexture();
        });
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        rightEar = new ShapeRenderer[] {new ShapeRenderer(64, 64), new ShapeRenderer(64, 64)};
        leftEar = new ShapeRenderer[] {new ShapeRenderer(64, 64), new ShapeRenderer(64, 64)};

        for (int glint = 0; glint < 2; glint++)
        {
            // Glint 0 reads 8 by 8 squares at u 24 and u 32 on row 0, and glint 1 reads them at u
            // 32 and u 48 on row 8.
            int texXR = 24;
            int texYR = 0;
            int texXL = 32;
            int texYL = 0;

            if (glint == 1)
            {
                texXR = 32;
                texYR = 8;
                texXL = 48;
                texYL = 8;
            }

            rightEar[glint].startBuildingQuads();
            rightEar[glint].addVertex(0, 0, 8.0F, texXR, texYR);
            rightEar[glint].addVertex(0, 8.0F, 8.0F, texXR, texYR + 8);
            rightEar[glint].addVertex(0, 8.0F, 0, texXR + 8, texYR + 8);
            rightEar[glint].addVertex(0, 0, 0, texXR + 8, texYR);
            rightEar[glint].build();

            // The left ear reverses the vertex winding and flips u, with u = texXL at z = 0, so it
            // mirrors the right ear.
            leftEar[glint].startBuildingQuads();
            leftEar[glint].addVertex(0, 8.0F, 0, texXL, texYL + 8);
            leftEar[glint].addVertex(0, 8.0F, 8.0F, texXL + 8, texYL + 8);
            leftEar[glint].addVertex(0, 0, 8.0F, texXL + 8, texYL);
            leftEar[glint].addVertex(0, 0, 0, texXL, texYL);
            leftEar[glint].build();
        }
    }
}
