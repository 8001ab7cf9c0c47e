/*
 * Builds and draws a raised block on the front of a biped body part. load turns extrude and
 * yOffset into nine textured quads, and render draws them in the anchor part's space. Each shape
 * is kept once per glint index (1 for pass 2, otherwise 0), and once more as an overlay that is
 * drawn 1.1 times larger. render returns while either array is null, and load leaves both null
 * when extrude is 0, so in that case nothing is ever drawn.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.model.ShapeRenderer;

import java.io.IOException;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectChest extends HeroEffectJS
{
    /**
     * Body part whose transform the block follows; in the hand view only RIGHT_ARM lets it draw.
     */
    private BodyPart anchor = BodyPart.BODY;

    /**
     * Index 0 is drawn for passes other than 2 and index 1 for pass 2; overlay holds the same
     * shapes with texture rows 16 lower.
     */
    private ShapeRenderer[] base;
    private ShapeRenderer[] overlay;

    /**
     * Distance the middle of the block stands out from z = -2. yOffset is the block's top y and
     * also shifts every texture v coordinate.
     */
    public float extrude = 1.0F;
    public float yOffset = 1.0F;

    /**
     * Names that BodyPart does not resolve fall back to BODY; returns the effect for chaining.
     */
    public HeroEffectJS setAnchor(String anchor)
    {
        this.anchor = BodyPart.getOrDefault(anchor, BodyPart.BODY);
        return this;
    }

    @Override
    void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        // Both arrays stay null until load has run with a non-zero extrude.
        if (base == null || overlay == null)
        {
            return;
        }
        if (hand && anchor != BodyPart.RIGHT_ARM)
        {
            return;
        }
        // Pass 1 needs the second default texture, otherwise the block is skipped.
        if (pass == 1 && defaultTex[1] == null)
        {
            return;
        }

        ModelRenderer r = anchor.getPart(model);

        model.renderParts(entity, r, scale, anim ->
        {
            int glint = pass == 2 ? 1 : 0;
            float s = 1.1F;

            // The binding saved here is rebound by popTexture at the end of the lambda, so the
            // default texture bound next does not stay bound for later draws.
            pushTexture();
            bindDefaultTexture(pass);

            GL11.glPushMatrix();

            // Culling hides the back of each single-sided quad; it is switched off afterwards
            // regardless of its earlier state.
            GL11.glEnable(GL11.GL_CULL_FACE);

            r.func_78794_c(scale);

            base[glint].render(scale);

            // Translate, scale by s, then translate back enlarges the overlay 1.1 times about the
            // point built from the part's field_82906_* fields plus its field_78800_c,
            // field_78797_d and field_78798_e values times scale, so it grows around the base
            // instead of drifting from it.
            GL11.glTranslatef(r.field_82906_o, r.field_82908_p, r.field_82907_q);
            GL11.glTranslatef(r.field_78800_c * scale, r.field_78797_d * scale, r.field_78798_e * scale);
            GL11.glScalef(s, s, s);
            GL11.glTranslatef(-r.field_82906_o, -r.field_82908_p, -r.field_82907_q);
            GL11.glTranslatef(-r.field_78800_c * scale, -r.field_78797_d * scale, -r.field_78798_e * scale);
            // Then shift the enlarged overlay by half a scaled unit in -y.
            GL11.glTranslatef(0F, -0.5F * scale, 0F);

            overlay[glint].render(scale);

            GL11.glDisable(GL11.GL_CULL_FACE);
            GL11.glPopMatrix();

            popTexture();
        });
    }

    @Override
    protected void load(IResourceManager manager) throws IOException
    {
        // With extrude 0 every vertex would lie flat in z = -2, so nothing is built.
        if (extrude != 0)
        {
            base = new ShapeRenderer[] {new ShapeRenderer(64, 64), new ShapeRenderer(64, 64)};
            overlay = new ShapeRenderer[] {new ShapeRenderer(64, 64), new ShapeRenderer(64, 64)};

            for (int glint = 0; glint < 2; glint++)
            {
                float x = 0, y = yOffset;
                final float defTexWidth = 6;
                // Base texture row is yOffset + 20 for glint 0 and yOffset + 4 for glint 1, and
                // the overlay adds 16; with yOffset 1 that gives v = 21 and 37 for glint 0, and 5
                // and 21 for glint 1.
                final float defTexY = y + (glint == 1 ? 4 : 20);
                // u = 20 + (8 - 6) / 2 = 21 centres the 6-wide middle column in the 8-wide strip
                // from u 20 to 28.
                float texX = 20.0F + (8 - defTexWidth) / 2.0F;
                float texY = defTexY;
                float texWidth = defTexWidth;
                float texHeight = 2.0F;

                for (int i = 0; i < 2; i++)
                {
                    // i = 0 fills the base shape and i = 1 the overlay shape of the same glint;
                    // all variables are reset so both get the same geometry.
                    ShapeRenderer renderer = (new ShapeRenderer[] {base[glint], overlay[glint]})[i];
                    texX = 20.0F + (8 - defTexWidth) / 2.0F;
                    texY = defTexY;
                    texWidth = defTexWidth;
                    x = 0;
                    y = yOffset;

                    if (i == 1)
                    {
                        texY += 16;
                    }

                    // Nine quads form a 3 by 3 grid over x -4..4 in three 2-high rows starting at
                    // y = yOffset. Vertices at z = -2 lie on the surface and those at -2 - extrude
                    // stand out. Each quad's vertex order sets its winding, which matters because
                    // render culls faces. This top-centre quad has its top edge on the surface and
                    // its bottom edge out, so it slopes outward.
                    renderer.startBuildingQuads();
                    renderer.addVertex(x + texWidth / 2.0F, y, -2.0F, texX + texWidth, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y, -2.0F, texX, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y + texHeight, -2.0F - extrude, texX, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y + texHeight, -2.0F - extrude, texX + texWidth, texY + texHeight);
                    renderer.build();

                    // Side columns have width 4 - 6 / 2 = 1 and centre x = -(1 + 6) / 2 = -3.5,
                    // spanning x -4..-3 and u 20..21; only the corner touching the centre quad's
                    // raised edge is pushed out.
                    texWidth = 4 - texWidth / 2.0F;
                    x = -(texWidth + defTexWidth) / 2;
                    texX = 20.0F;

                    renderer.startBuildingQuads();
                    renderer.addVertex(x + texWidth / 2.0F, y, -2.0F, texX + texWidth, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y, -2.0F, texX, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y + texHeight, -2.0F, texX, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y + texHeight, -2.0F - extrude, texX + texWidth, texY + texHeight);
                    renderer.build();

                    texX = 20.0F + (8 - defTexWidth) / 2.0F;
                    texWidth = defTexWidth;
                    texWidth = 4 - texWidth / 2.0F;
                    // Right column: width 1, x = 3.5, u from 28 - 1 = 27, mirroring the left one.
                    x = (texWidth + defTexWidth) / 2;
                    texX = 28 - (8 - defTexWidth) / 2.0F;

                    renderer.startBuildingQuads();
                    renderer.addVertex(x - texWidth / 2.0F, y, -2.0F, texX, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y + texHeight, -2.0F - extrude, texX, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y + texHeight, -2.0F, texX + texWidth, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y, -2.0F, texX + texWidth, texY);
                    renderer.build();

                    texX = 20.0F + (8 - defTexWidth) / 2.0F;
                    texWidth = defTexWidth;
                    x = 0;
                    // Second row is two units lower in both y and v; its centre quad lies wholly
                    // at -2 - extrude and its side quads have only the inner edge out.
                    y += 2.0F;
                    texY += 2.0F;

                    renderer.startBuildingQuads();
                    renderer.addVertex(x + texWidth / 2.0F, y, -2.0F - extrude, texX + texWidth, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y, -2.0F - extrude, texX, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y + texHeight, -2.0F - extrude, texX, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y + texHeight, -2.0F - extrude, texX + texWidth, texY + texHeight);
                    renderer.build();

                    texWidth = 4 - texWidth / 2.0F;
                    x = -(texWidth + defTexWidth) / 2;
                    texX = 20.0F;

                    renderer.startBuildingQuads();
                    renderer.addVertex(x + texWidth / 2.0F, y, -2.0F - extrude, texX + texWidth, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y, -2.0F, texX, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y + texHeight, -2.0F, texX, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y + texHeight, -2.0F - extrude, texX + texWidth, texY + texHeight);
                    renderer.build();

                    texX = 20.0F + (8 - defTexWidth) / 2.0F;
                    texWidth = defTexWidth;
                    texWidth = 4 - texWidth / 2.0F;
                    x = (texWidth + defTexWidth) / 2;
                    texX = 28 - (8 - defTexWidth) / 2.0F;

                    renderer.startBuildingQuads();
                    renderer.addVertex(x - texWidth / 2.0F, y, -2.0F - extrude, texX, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y + texHeight, -2.0F - extrude, texX, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y + texHeight, -2.0F, texX + texWidth, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y, -2.0F, texX + texWidth, texY);
                    renderer.build();

                    texX = 20.0F + (8 - defTexWidth) / 2.0F;
                    texWidth = defTexWidth;
                    x = 0;
                    // Third row slopes back to the surface: raised top edges, bottom edges on the
                    // surface, mirroring the first row.
                    y += 2.0F;
                    texY += 2.0F;

                    renderer.startBuildingQuads();
                    renderer.addVertex(x + texWidth / 2.0F, y, -2.0F - extrude, texX + texWidth, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y, -2.0F - extrude, texX, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y + texHeight, -2.0F, texX, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y + texHeight, -2.0F, texX + texWidth, texY + texHeight);
                    renderer.build();

                    texWidth = 4 - texWidth / 2.0F;
                    x = -(texWidth + defTexWidth) / 2;
                    texX = 20.0F;

                    renderer.startBuildingQuads();
                    renderer.addVertex(x - texWidth / 2.0F, y, -2.0F, texX, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y + texHeight, -2.0F, texX, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y + texHeight, -2.0F, texX + texWidth, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y, -2.0F - extrude, texX + texWidth, texY);
                    renderer.build();

                    texX = 20.0F + (8 - defTexWidth) / 2.0F;
                    texWidth = defTexWidth;
                    texWidth = 4 - texWidth / 2.0F;
                    x = (texWidth + defTexWidth) / 2;
                    texX = 28 - (8 - defTexWidth) / 2.0F;

                    renderer.startBuildingQuads();
                    renderer.addVertex(x + texWidth / 2.0F, y, -2.0F, texX + texWidth, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y, -2.0F - extrude, texX, texY);
                    renderer.addVertex(x - texWidth / 2.0F, y + texHeight, -2.0F, texX, texY + texHeight);
                    renderer.addVertex(x + texWidth / 2.0F, y + texHeight, -2.0F, texX + texWidth, texY + texHeight);
                    renderer.build();
                }
            }
        }
    }
}
