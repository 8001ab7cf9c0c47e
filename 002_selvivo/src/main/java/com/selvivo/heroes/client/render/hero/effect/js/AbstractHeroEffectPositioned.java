/*
 * Draws a hero effect placed relative to one body part, with an offset, a rotation, a per-axis
 * scale, an axis order and an optional mirrored copy. Scripts set these through setters that
 * return the effect for chaining. A nested Renderer copies them into its own fields, and
 * subclasses supply canRenderPass and a render that calls renderAll. renderAll calls a drawing
 * callback once for each copy, passing true for the mirrored one. The mirrored copy negates the X
 * offset and the Y and Z rotation angles of the original.
 */
package com.selvivo.heroes.client.render.hero.effect.js;

import com.selvivo.heroes.client.model.ModelBipedMultiLayer;
import com.selvivo.heroes.client.pack.js.hero.AnchorHolder;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.hero.BodyPart;
import com.selvivo.heroes.client.pack.json.hero.SlotType;
import com.selvivo.heroes.client.render.hero.HeroRendererJS;
import com.selvivo.heroes.mapper.Accessor;
import com.selvivo.heroes.util.SHRenderHelper;

import java.util.function.Consumer;

import javax.vecmath.Point3f;

import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public abstract class AbstractHeroEffectPositioned extends HeroEffectJS
{
    public final AnchorHolder anchor;

    protected final Point3f offset = new Point3f();
    protected final Point3f rotation = new Point3f();
    protected final Point3f renderScale = new Point3f(1, 1, 1);

    protected RotationOrder rotationOrder = RotationOrder.XYZ;

    /**
     * When true, renderAll also draws a reflected copy: on the paired part if the anchor has one,
     * otherwise on the same part.
     */
    public boolean mirror;

    protected AbstractHeroEffectPositioned(BodyPart part)
    {
        anchor = new AnchorHolder(part);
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

    @Accessor.Desc("Sets the order in which axes of rotation should be applied.\nDefault: XYZ")
    @Accessor.ParamNames("order")
    @Accessor.ParamDescs("The order of axes. Possible values are XYZ and ZYX.")
    public HeroEffectJS setRotationOrder(String order)
    {
        // Enum.valueOf is case-sensitive, so only exactly "XYZ" or "ZYX" work; any other string
        // throws IllegalArgumentException and null throws NullPointerException, leaving the old
        // order in place.
        rotationOrder = RotationOrder.valueOf(order);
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

    protected static abstract class Renderer extends HeroEffectRenderer
    {
        private final AnchorHolder anchor;
        private final Point3f offset;
        private final Point3f rotation;
        private final Point3f renderScale;
        private final RotationOrder rotationOrder;

        private final boolean mirror;

        public Renderer(AbstractHeroEffectPositioned effect)
        {
            // Copying here means later setter calls on the effect do not change an already-built
            // renderer; each Point3f is a new object.
            anchor = new AnchorHolder(effect.anchor);
            offset = new Point3f(effect.offset);
            rotation = new Point3f(effect.rotation);
            renderScale = new Point3f(effect.renderScale);
            rotationOrder = effect.rotationOrder;

            mirror = effect.mirror;
        }

        protected abstract boolean canRenderPass(int pass);

        protected abstract void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand);

        /**
         * Subclasses may override this; the default turns the mirrored copy 180 degrees around Y
         * before scaling.
         */
        protected MirrorScalingMode getMirrorMode()
        {
            return MirrorScalingMode.ROTATED;
        }

        protected final void renderAll(ModelBipedMultiLayer model, Entity entity, int pass, float scale, boolean hand, Consumer<Boolean> render)
        {
            // With no paired part, both copies are drawn inside one renderParts call on the same
            // part, and the mirrored one is placed by postRender with the mirror flag set.
            if (!hand && mirror && !anchor.hasMirror())
            {
                model.renderParts(entity, anchor, false, scale, (anim, postRender) ->
                {
                    HolderAccess.primeAndApply(anchor, entity);

                    // The outer push keeps the part transform from postRender.run(), and each copy
                    // gets its own inner push and pop. Without them, the mirrored copy would stack
                    // on the original's offset, rotation and scale.
                    GL11.glPushMatrix();
                    {
                        postRender.run();
                        GL11.glPushMatrix();
                        {
                            HolderAccess.postRender(anchor, false, scale);

                            // With offset (2, 0, 0) and scale 0.0625 this moves -0.125 on X, while
                            // the mirrored copy moves +0.125. A rotation of (0, 30, 0) turns 30
                            // degrees here and -30 degrees there.
                            GL11.glTranslatef(-offset.x * scale, offset.y * scale, offset.z * scale);
                            rotationOrder.apply(rotation, 1, 1, 1);
                            SHRenderHelper.applyScale(renderScale);

                            render.accept(false);
                        }
                        GL11.glPopMatrix();

                        GL11.glPushMatrix();
                        {
                            HolderAccess.postRender(anchor, true, scale);

                            GL11.glTranslatef(offset.x * scale, offset.y * scale, offset.z * scale);
                            // Multipliers (1, -1, -1) keep the X angle and reverse the Y and Z
                            // angles, matching the reflected X offset.
                            rotationOrder.apply(rotation, 1, -1, -1);

                            getMirrorMode().consumer.accept(renderScale);

                            render.accept(true);
                        }
                        GL11.glPopMatrix();
                    }
                    GL11.glPopMatrix();
                });
            }
            else
            {
                // In hand rendering only a right-arm anchor draws its unmirrored copy.
                if (!hand || anchor.is(BodyPart.RIGHT_ARM))
                {
                    model.renderParts(entity, anchor, false, scale, (anim, postRender) ->
                    {
                        HolderAccess.primeAndApply(anchor, entity);

                        GL11.glPushMatrix();
                        {
                            postRender.run();
                            HolderAccess.postRender(anchor, false, scale);

                            GL11.glTranslatef(-offset.x * scale, offset.y * scale, offset.z * scale);
                            rotationOrder.apply(rotation, 1, 1, 1);
                            SHRenderHelper.applyScale(renderScale);

                            render.accept(false);
                        }
                        GL11.glPopMatrix();
                    });
                }

                // The true flag to renderParts draws on the paired part; in hand rendering this
                // happens only for a left-arm anchor.
                if (mirror && anchor.hasMirror() && (!hand || anchor.is(BodyPart.LEFT_ARM)))
                {
                    model.renderParts(entity, anchor, true, scale, (anim, postRender) ->
                    {
                        HolderAccess.primeAndApply(anchor, entity);

                        GL11.glPushMatrix();
                        {
                            postRender.run();
                            HolderAccess.postRender(anchor, true, scale);

                            GL11.glTranslatef(offset.x * scale, offset.y * scale, offset.z * scale);
                            rotationOrder.apply(rotation, 1, -1, -1);

                            getMirrorMode().consumer.accept(renderScale);

                            render.accept(true);
                        }
                        GL11.glPopMatrix();
                    });
                }
            }
        }

        @Override
        public final void render(HeroRendererJS renderer, ModelBipedMultiLayer model, Entity entity, int pass, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, boolean hand, SlotType slot, Runnable runnable)
        {
            // Skips passes the subclass rejects; in hand rendering it continues only for a
            // right-arm anchor or a mirrored left-arm anchor.
            if (canRenderPass(pass) && (!hand || anchor.is(BodyPart.RIGHT_ARM) || mirror && anchor.is(BodyPart.LEFT_ARM)))
            {
                render(renderer, model, entity, pass, scale, hand);
            }
        }

        @Override
        protected boolean shouldIgnoreAnchorFP()
        {
            return anchor.shouldIgnoreAnchor();
        }
    }

    public enum RotationOrder
    {
        XYZ
        {
            @Override
            public void apply(Point3f p, float x, float y, float z)
            {
                // A zero angle is skipped. The x, y and z multipliers scale the angles so the
                // mirrored copy can flip signs. XYZ issues the glRotatef calls in X, Y, Z order,
                // and ZYX issues them in reverse.
                if (p.x != 0)
                    GL11.glRotatef(p.x * x, 1, 0, 0);
                if (p.y != 0)
                    GL11.glRotatef(p.y * y, 0, 1, 0);
                if (p.z != 0)
                    GL11.glRotatef(p.z * z, 0, 0, 1);
            }
        },
        ZYX
        {
            @Override
            public void apply(Point3f p, float x, float y, float z)
            {
                if (p.z != 0)
                    GL11.glRotatef(p.z * z, 0, 0, 1);
                if (p.y != 0)
                    GL11.glRotatef(p.y * y, 0, 1, 0);
                if (p.x != 0)
                    GL11.glRotatef(p.x * x, 1, 0, 0);
            }
        };

        public abstract void apply(Point3f p, float x, float y, float z);
    }

    // How the mirrored version of the object is scaled
    public enum MirrorScalingMode
    {
        /**
         * NONE applies the scale as given, SCALED reflects by negating the X scale, and ROTATED
         * turns 180 degrees around Y and then scales.
         */
        NONE(scale -> SHRenderHelper.applyScale(scale)),
        SCALED(scale -> GL11.glScalef(-scale.x, scale.y, scale.z)),
        ROTATED(scale ->
        {
            GL11.glRotatef(180, 0, 1, 0);
            SHRenderHelper.applyScale(scale);
        });

        private final Consumer<Point3f> consumer;

        MirrorScalingMode(Consumer<Point3f> consumer)
        {
            this.consumer = consumer;
        }
    }
}
