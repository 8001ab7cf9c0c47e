/*
 * Base for script effects fixed to a body-part anchor, with adjustable offset, rotation and scale,
 * and optionally mirrored onto the other side. The final render gates on canRenderPass and the
 * hand rules, then calls the subclass's abstract render. renderAll sets up the GL matrix for each
 * side and calls a draw callback, passing false for the primary copy and true for the mirrored
 * one. Offset, rotation and scale are mutable Point3f fields that the chained setters change and
 * that renderAll reads at draw time.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.js.hero.AnchorHolder;
import com.selvivo.heroes.client.js.hero.HolderAccess;
import com.selvivo.heroes.client.json.hero.BodyPart;
import com.selvivo.heroes.client.json.hero.SlotType;
import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.function.Consumer;

import javax.vecmath.Point3f;

import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public abstract class AbstractHeroEffectPositioned extends HeroEffectJS
{
    public final AnchorHolder anchor;

    protected final Point3f offset = new Point3f();
    protected final Point3f rotation = new Point3f();
    /**
     * Scale defaults to 1 on each axis. Offset and rotation default to zero.
     */
    protected final Point3f renderScale = new Point3f(1, 1, 1);

    /**
     * When true, a second copy is drawn mirrored, either on the opposite part or on the same part.
     */
    public boolean mirror;

    protected AbstractHeroEffectPositioned(BodyPart part)
    {
        anchor = new AnchorHolder(part);
    }

    /**
     * The setters return this so that script calls can be chained.
     */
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

    public HeroEffectJS setScale(float x, float y, float z)
    {
        renderScale.set(x, y, z);
        return this;
    }

    public HeroEffectJS setScale(float scale)
    {
        return setScale(scale, scale, scale);
    }

    protected abstract boolean canRenderPass(int pass);

    protected abstract void render(ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand);

    /**
     * With false, the mirrored copy is turned 180 degrees about Y and then scaled positively. With
     * true, it is flipped by a negative X scale instead, which reverses the geometry rather than
     * turning it.
     */
    protected boolean useScaledMirroring()
    {
        return false;
    }

    protected final void renderAll(ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand, Consumer<Boolean> render)
    {
        // This branch handles a mirror request on an anchor without a mirror part. Both copies
        // come from the same part inside one renderParts call, and postRender index 0 or 1 tells
        // the sides apart. It is never used for hand rendering.
        if (!hand && mirror && !anchor.hasMirror())
        {
            ModelRenderer r = anchor.getBodyPart().getPart(model);

            model.renderParts(entity, r, scale, anim -> {
                HolderAccess.primeAndApply(anchor, entity);
                GL11.glPushMatrix();
                r.func_78794_c(scale);

                GL11.glPushMatrix();
                HolderAccess.postRender(anchor, 0, scale);
                // X offset is negated for the primary copy and positive for the mirrored one, so
                // the copies sit symmetrically. With offset.x 2 and scale 0.0625 this gives -0.125
                // and +0.125.
                GL11.glTranslatef(-offset.x * scale, offset.y * scale, offset.z * scale);
                SHRenderHelper.applyRotation(rotation, 1.0F, 1.0F, 1.0F);
                SHRenderHelper.applyScale(renderScale);
                render.accept(false);
                GL11.glPopMatrix();

                GL11.glPushMatrix();
                HolderAccess.postRender(anchor, 1, scale);
                GL11.glTranslatef(offset.x * scale, offset.y * scale, offset.z * scale);
                // The mirrored copy keeps the X rotation but flips the sign of the Y and Z
                // rotations.
                SHRenderHelper.applyRotation(rotation, 1.0F, -1.0F, -1.0F);

                if (useScaledMirroring())
                {
                    GL11.glScalef(-renderScale.x, renderScale.y, renderScale.z);
                }
                else
                {
                    GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
                    SHRenderHelper.applyScale(renderScale);
                }
                render.accept(true);
                GL11.glPopMatrix();

                GL11.glPopMatrix();
            });
        }
        else
        {
            // The primary copy is drawn in body rendering, but in hand rendering only when the
            // anchor is the right arm.
            if (!hand || anchor.is(BodyPart.RIGHT_ARM))
            {
                ModelRenderer r = anchor.getBodyPart().getPart(model);

                model.renderParts(entity, r, scale, anim -> {
                    HolderAccess.primeAndApply(anchor, entity);
                    GL11.glPushMatrix();
                    r.func_78794_c(scale);

                    HolderAccess.postRender(anchor, 0, scale);
                    GL11.glTranslatef(-offset.x * scale, offset.y * scale, offset.z * scale);
                    SHRenderHelper.applyRotation(rotation, 1.0F, 1.0F, 1.0F);
                    SHRenderHelper.applyScale(renderScale);
                    render.accept(false);
                    GL11.glPopMatrix();
                });
            }
            // When the anchor has a mirror, the mirrored copy goes on the opposite part. In hand
            // rendering this happens only when the anchor is the left arm.
            if (mirror && anchor.hasMirror() && (!hand || anchor.is(BodyPart.LEFT_ARM)))
            {
                ModelRenderer r = anchor.getBodyPart().opposite().getPart(model);

                model.renderParts(entity, r, scale, anim -> {
                    HolderAccess.primeAndApply(anchor, entity);
                    GL11.glPushMatrix();
                    r.func_78794_c(scale);

                    HolderAccess.postRender(anchor, 1, scale);
                    GL11.glTranslatef(offset.x * scale, offset.y * scale, offset.z * scale);
                    SHRenderHelper.applyRotation(rotation, 1.0F, -1.0F, -1.0F);

                    if (useScaledMirroring())
                    {
                        GL11.glScalef(-renderScale.x, renderScale.y, renderScale.z);
                    }
                    else
                    {
                        GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
                        SHRenderHelper.applyScale(renderScale);
                    }
                    render.accept(true);
                    GL11.glPopMatrix();
                });
            }
        }
    }

    @Override
    final void render(ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
    {
        // Because && binds tighter than ||, this reads as: not the hand, or anchor is the right
        // arm, or (mirror and anchor is the left arm).
        if (canRenderPass(pass) && (!hand || anchor.is(BodyPart.RIGHT_ARM) || mirror && anchor.is(BodyPart.LEFT_ARM)))
        {
            render(model, entity, pass, scale, hand);
        }
    }
}
