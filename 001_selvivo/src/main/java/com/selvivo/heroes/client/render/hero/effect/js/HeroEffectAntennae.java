/*
 * Draws a curling strip on the head anchor, built as a chain of flat quad segments. load builds
 * the chain from angle and segments. render draws the chain relative to the anchor's part with the
 * pass's default texture. While antennae is null, render draws nothing.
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

public class HeroEffectAntennae extends HeroEffectJS
{
    public final AnchorHolder anchor = new AnchorHolder(BodyPart.HEAD);

    protected ShapeRenderer antennae;

    public float angle = 0.0F;
    public float offset = 0.0F;
    public int segments = 8;

    @Override
    void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        // Drawing needs a built chain, and in hand rendering a right-arm anchor. Pass 1 is drawn
        // only if it has a default texture.
        if (antennae != null && (!hand || anchor.getBodyPart() == BodyPart.RIGHT_ARM) && (pass != 1 || defaultTex[pass] != null))
        {
            ModelRenderer r = anchor.getBodyPart().getPart(model);

            model.renderParts(entity, r, scale, anim -> {
                pushTexture();
                bindDefaultTexture(pass);

                HolderAccess.primeAndApply(anchor, entity);
                GL11.glPushMatrix();
                r.func_78794_c(scale);

                HolderAccess.postRender(anchor, 0, scale);
                // The origin moves 4 units left and 8 up, then back by offset, all in model units.
                GL11.glTranslatef(-4.0F * scale, -8.0F * scale, -offset * scale);
                antennae.render(scale);
                GL11.glPopMatrix();

                popTexture();
            });
        }
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // When segments is zero or negative, antennae is left as it was.
        if (segments > 0)
        {
            ShapeRenderer[] shapes = new ShapeRenderer[segments];
            // The total angle is split evenly. Each child rotates relative to its parent, so the
            // bends add up to angle at the tip. For angle 90 with 8 segments, each bend is 11.25
            // degrees.
            float baseAngle = (float) Math.toRadians(angle / segments);
            // The strip is always 8 units long in total, so 8 segments gives a length of 1 each.
            float segmentLength = 8.0F / segments;

            for (int i = 0; i < segments; i++)
            {
                int texX = 56;
                // Segments map onto the texture column from 56 to 64, walking from v 8 downward.
                // With 8 segments, segment 0 uses v 8 to 7 and segment 7 uses v 1 to 0.
                float texY = 8.0F - segmentLength * i;
                shapes[i] = new ShapeRenderer(64, 64);
                shapes[i].startBuildingQuads();
                shapes[i].addVertex(8.0F, -segmentLength, 0.0F, texX, texY - segmentLength);
                shapes[i].addVertex(8.0F, 0.0F, 0.0F, texX, texY);
                shapes[i].addVertex(0.0F, 0.0F, 0.0F, texX + 8, texY);
                shapes[i].addVertex(0.0F, -segmentLength, 0.0F, texX + 8, texY - segmentLength);
                shapes[i].build();

                shapes[i].rotateAngleX = baseAngle;

                if (i > 0)
                {
                    // Each child pivots at its parent's far edge, which joins the quads end to
                    // end.
                    shapes[i].rotationPointY = -segmentLength;
                    shapes[i - 1].addChild(shapes[i]);
                }
            }
            // Only the root is kept, because rendering it draws its children.
            antennae = shapes[0];
        }
    }
}
