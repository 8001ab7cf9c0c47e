/*
 * Draws a cape mesh on one body part, using script-set mesh, texture, anchor, offset, rigidity,
 * size and opacity. render proceeds only once a mesh is set and opacity is above zero. The nested
 * Renderer copies these values, pushes alpha and the offset transform, and hands drawing to
 * CapeRenderHandler inside the anchored part's transform.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.js.hero.MeshHolder;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.MultiTexture;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.CapeRenderHandler;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class HeroEffectCape extends HeroEffectJS
{
    private MeshHolder meshHolder;

    public final MultiTexture texture = MultiTexture.undefined();

    private BodyPart anchor = BodyPart.BODY;
    private final Point3f offset = new Point3f();

    @Accessor.Desc("Used for \"freezing\" the cape in a rigid, non-moving state. 1.0 = fully rigid.")
    public float rigid;

    @Accessor.Desc("How long this cape should be, in pixels.")
    public float length = 24;

    @Accessor.Desc("How wide this cape should be, in pixels.")
    public float width = 14;

    public float opacity = 1;

    @Accessor.ParamNames("mesh")
    @Accessor.ParamDescs("The mesh resource object")
    @Accessor.Desc("Sets the mesh to render.")
    public HeroEffectJS setMesh(MeshHolder mesh)
    {
        meshHolder = mesh;
        return this;
    }

    @Accessor.ParamNames("bodyPart")
    @Accessor.ParamDescs("The body part")
    @Accessor.Desc("Sets this effect to be anchored to the given body part.")
    public HeroEffectJS setAnchor(String s)
    {
        // An unrecognised name uses BODY, the fallback passed here.
        anchor = BodyPart.getOrDefault(s, BodyPart.BODY);
        return this;
    }

    public HeroEffectJS setOffset(float x, float y, float z)
    {
        offset.set(x, y, z);
        return this;
    }

    @Override
    public void render()
    {
        if (opacity > 0 && meshHolder != null)
        {
            super.render();
        }
    }

    @Override
    protected boolean shouldRenderLast()
    {
        // Returns true for any opacity below 1, such as 0.5; exactly 1 returns false.
        return opacity < 1;
    }

    @Override
    protected HeroEffectRenderer createRenderer()
    {
        return new Renderer(this);
    }

    private static class Renderer extends HeroEffectRenderer
    {
        private final MeshHolder meshHolder;
        private final MultiTexture texture;
        private final BodyPart anchor;

        private final Point3f offset;

        private final float rigid;
        private final float length;
        private final float width;
        private final float opacity;

        public Renderer(HeroEffectCape effect)
        {
            meshHolder = effect.meshHolder;
            // The mesh is shared by reference, while texture and offset are copied when the
            // renderer is built.
            texture = MultiTexture.copy(effect.texture);
            anchor = effect.anchor;

            offset = new Point3f(effect.offset);

            rigid = effect.rigid;
            length = effect.length;
            width = effect.width;
            opacity = effect.opacity;
        }

        @Override
        public void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // In hand rendering only a right-arm anchor draws. On texture passes the cape draws
            // only if the texture has that pass; other passes always proceed.
            if ((!hand || anchor == BodyPart.RIGHT_ARM) && (!HeroRenderer.Pass.isTexturePass(pass) || texture.hasTexture(pass)))
            {
                final ModelRenderer r = anchor.getPart(model);

                // Alpha and the matrix are pushed here and popped in reverse order below, so
                // opacity and offset do not carry into later rendering.
                pushAlpha(opacity, true, true);
                GL11.glPushMatrix();
                {
                    // As in positioned effects, X is negated: offset (2, 0, 0) at scale 0.0625
                    // moves -0.125 along X.
                    GL11.glTranslatef(-offset.x * scale, offset.y * scale, offset.z * scale);

                    model.renderParts(entity, r, scale, anim -> renderCape(renderer, model, r, entity, pass));
                }
                GL11.glPopMatrix();
                popAlpha();
            }
        }

        private void renderCape(HeroRendererJS renderer, ModelBipedMultiLayer model, ModelRenderer r, Entity entity, int pass)
        {
            // The texture state is saved before binding the cape texture and restored after
            // CapeRenderHandler draws.
            pushTexture();
            renderer.bindTexture(entity, texture, pass);

            CapeRenderHandler.renderCape(renderer, model, r, entity, pass, meshHolder, texture, anchor, rigid, length, width);
            popTexture();
        }
    }
}
